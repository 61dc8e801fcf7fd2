package com.caldalin.free.contacts;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.caldalin.free.contacts.ui.Preferences;

import java.text.Normalizer;

/**
 * Adapter of the contacts list: one row per contact with its name and photo, and the letter of
 * its section above the first row of each section. Its filter queries the contacts by name.
 * In the favorites form each row is a FavoriteListItemView for a number of a starred contact.
 */
class ListScreenHolder extends ResourceCursorAdapter {
    /**
     * The section letters in list order. A name whose first character is not one of the letters
     * goes under "#".
     */
    private static final String SECTION_LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    final ContactsListActivity listActivity;

    final ContactPhotoManager photoLoader;

    private AlphabetIndexer indexer = new AlphabetIndexer(new String[0], new int[0]);

    ListScreenHolder(ContactsListActivity listActivity) {
        super(listActivity, R.layout.contacts_list_item, null, 0);
        this.listActivity = listActivity;
        photoLoader = new ContactPhotoManager(listActivity, R.drawable.ic_contact_list_picture);
        if (listActivity.favorites) {
            setViewResource(R.layout.favorite_list_item);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);
        if (listActivity.favorites) {
            newFavoriteView((FavoriteListItemView) view);
            return view;
        }
        ContactViewHolder holder = new ContactViewHolder();
        holder.headerView = view.findViewById(R.id.header);
        holder.photoView = (ImageView) view.findViewById(R.id.photo);
        holder.primaryText = (TextView) view.findViewById(R.id.name);
        holder.callButton = (Button) view.findViewById(R.id.call_button);
        holder.callButton.setTag(holder);
        holder.callButton.setOnClickListener(new CallContactClickListener(listActivity));
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        if (listActivity.favorites) {
            bindFavoriteView((FavoriteListItemView) view, cursor);
            return;
        }
        ContactViewHolder holder = (ContactViewHolder) view.getTag();
        holder.reset();
        // Last name first shows the family name, a comma, then the given names.
        int nameColumn = listActivity.sortSettings.getDisplayOrder() == Preferences.DISPLAY_ORDER_ALTERNATIVE
                ? ContactsListActivity.NAME_ALTERNATIVE_COLUMN : ContactsListActivity.NAME_COLUMN;
        holder.primaryText.setText(cursor.getString(nameColumn));
        // A contact without a photo has photo id 0, which shows the default image.
        photoLoader.loadPhoto(holder.photoView, cursor.getLong(ContactsListActivity.PHOTO_ID_COLUMN));
        // The call button acts on the row's contact and shows only when it has a number.
        holder.contactEntry = new ContactEntry();
        holder.contactEntry.position = cursor.getPosition();
        holder.contactEntry.name = cursor.getString(nameColumn);
        if (cursor.getInt(ContactsListActivity.HAS_PHONE_NUMBER_COLUMN) == 0) {
            holder.callButton.setVisibility(View.GONE);
        }

        // reset hid the header, so only a section's first row shows its letter.
        int position = cursor.getPosition();
        int section = indexer.getSectionForPosition(position);
        if (indexer.getPositionForSection(section) == position) {
            ((TextView) holder.headerView).setText((String) indexer.getSections()[section]);
            holder.headerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The filter publishes its rows here, so each finished query rebuilds the sections and tells
     * the screen that the list is loaded.
     */
    @Override
    public void changeCursor(Cursor cursor) {
        indexer = buildIndexer(cursor);
        super.changeCursor(cursor);
        listActivity.onListLoaded();
    }

    /**
     * Runs on the filter's thread. An empty constraint lists every contact of the groups that the
     * display options show. The rows come sorted by the sort key of the display options' order:
     * given name or family name first.
     */
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        if (listActivity.favorites) {
            // In the order they were dragged to; favorites never dragged come first, by name.
            return listActivity.getContentResolver().query(Phone.CONTENT_URI,
                    ContactsListActivity.FAVORITES_PROJECTION, Phone.STARRED + "=1", null,
                    Phone.PINNED + ", " + Phone.DISPLAY_NAME);
        }
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        if (!TextUtils.isEmpty(constraint)) {
            uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI,
                    Uri.encode(constraint.toString()));
        }
        return listActivity.getContentResolver().query(uri, ContactsListActivity.CONTACTS_PROJECTION,
                ContactsContract.Contacts.IN_VISIBLE_GROUP + "=?", new String[]{"1"}, sortsByFamilyName() ? ContactsContract.Contacts.SORT_KEY_ALTERNATIVE
                        : ContactsContract.Contacts.SORT_KEY_PRIMARY);
    }

    /**
     * The first row of the named section, of the nearest earlier letter's section when it has
     * none, -1 before the first section, or -2 for a name that is not a letter.
     */
    int getPositionForSectionName(String sectionName) {
        return indexer.getPositionForSectionName(sectionName);
    }

    /**
     * Counts the names per first letter of their sort key, an accented letter as its base letter
     * (É as E). The rows come sorted by that key, so each letter's rows follow one another in the
     * order of SECTION_LETTERS; letters without names get no section.
     */
    private AlphabetIndexer buildIndexer(Cursor cursor) {
        int[] counts = new int[SECTION_LETTERS.length()];
        int sectionCount = 0;
        int sortKeyColumn = sortsByFamilyName() ? ContactsListActivity.SORT_KEY_ALTERNATIVE_COLUMN
                : ContactsListActivity.SORT_KEY_PRIMARY_COLUMN;
        if (cursor != null) {
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                String name = cursor.getString(sortKeyColumn);
                int letter = TextUtils.isEmpty(name) ? 0 : Math.max(0, SECTION_LETTERS.indexOf(
                        Character.toUpperCase(Normalizer.normalize(name, Normalizer.Form.NFD).charAt(0))));
                if (counts[letter]++ == 0) {
                    sectionCount++;
                }
            }
        }
        String[] sections = new String[sectionCount];
        int[] sectionCounts = new int[sectionCount];
        int section = 0;
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] > 0) {
                sections[section] = SECTION_LETTERS.substring(i, i + 1);
                sectionCounts[section++] = counts[i];
            }
        }
        return new AlphabetIndexer(sections, sectionCounts);
    }

    private boolean sortsByFamilyName() {
        return listActivity.sortSettings.getSortOrder() == Preferences.SORT_ORDER_ALTERNATIVE;
    }

    /**
     * A favorites row removes its contact from the favorites with its delete button, keeps one
     * row at a time in delete mode, and opens its contact from its photo.
     */
    private void newFavoriteView(FavoriteListItemView view) {
        view.setActionListener(new FavoriteRemoveListener(listActivity));
        view.setModeListener(new ModeChangeListenerImpl(this));
        view.setContactImageClickListener(new OpenFavoriteClickListener(this));
        view.getSubImage().setOnClickListener(new OpenContactClickListener(this));
    }

    /**
     * Shows the name, the number's label and the photo; the row is in edit mode while the bar
     * shows Done. Both photos carry the row's position as their tag.
     */
    private void bindFavoriteView(FavoriteListItemView view, Cursor cursor) {
        int position = cursor.getPosition();
        view.setPosition(position);
        view.getLabelView().setText(cursor.getString(ContactsListActivity.NAME_COLUMN));
        view.setTitle(Phone.getTypeLabel(listActivity.getResources(),
                cursor.getInt(ContactsListActivity.TYPE_COLUMN),
                cursor.getString(ContactsListActivity.LABEL_COLUMN)));
        long photoId = cursor.getLong(ContactsListActivity.PHOTO_ID_COLUMN);
        photoLoader.loadPhoto((ImageView) view.findViewById(R.id.contact_favorite_image), photoId);
        photoLoader.loadPhoto((ImageView) view.getSubImage(), photoId);
        view.getSubImage().setTag(Integer.valueOf(position));
        view.setEditMode(listActivity.headerBar.getBarStyle() == 1);
        if (view.getMode() == 0) {
            view.showContactImage(false);
        }
    }
}
