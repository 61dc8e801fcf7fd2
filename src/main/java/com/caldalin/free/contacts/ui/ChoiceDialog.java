/*
 * Shows a dialog of choices, each with an optional left and right text, followed by a cancel row.
 * onCreate builds the rows once from the count and text lists given to the constructor: six or
 * fewer choices become plain tappable rows, and more go into a scrolling list. A tap on a choice
 * reaches the listener set by setClickListener with that choice's index, while the row tagged
 * "cancel" cancels the dialog instead. onStart sets the window's background and anchors it to the
 * bottom edge.
 */
package com.caldalin.free.contacts.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldalin.free.contacts.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context mContext;

    /**
     * Static, so one counter serves every instance; each row created takes the next value, masked
     * to twelve bits, as its view id.
     */
    private static int nextId = 1;

    private ViewGroup container;

    /**
     * Row view ids in the order the rows were added, so a clicked row's position in this list is
     * its choice index; the cancel row's id is added last.
     */
    private ArrayList buttonIds = new ArrayList();

    private DialogInterface.OnClickListener clickListener;

    private String title;

    /**
     * Number of choices; six or fewer gives plain rows, seven or more gives a scrolling list.
     */
    private int itemCount;

    private ArrayList leftTexts;

    private ArrayList rightTexts;

    private TextView titleView;

    public ChoiceDialog(Context context) {
        super(context);
        mContext = context;
    }
    
    /**
     * The text lists are used only when their size equals itemCount; with any other size their
     * entries are ignored.
     */
    public ChoiceDialog(Context context,int itemCount,ArrayList leftTexts,ArrayList rightTexts,String title) {
        this(context);
        this.itemCount = itemCount;
        this.leftTexts = leftTexts;
        this.rightTexts = rightTexts;
        this.title = title;
    }

    /**
     * Adapter rows for the scrolling list. leftText is the entry of leftTexts when its size equals
     * itemCount, else blank. rightText is blank when rightTexts is null or the entry is empty. When
     * its size differs from itemCount, no rightText key is set.
     */
    private List buildItems() {
    	List items = new ArrayList();
        for (int i = 0; i < itemCount; i++) {
            Map item = new HashMap();
            item.put("leftText", leftTexts != null && leftTexts.size() == itemCount ? leftTexts.get(i) : "");
            if (rightTexts != null) {
                // Example: with itemCount 3 and a two-entry rightTexts, no row gets a rightText
                // key, whereas a null rightTexts gives each row a blank one.
                if (rightTexts.size() == itemCount) {
                    if (!TextUtils.isEmpty((CharSequence) rightTexts.get(i))) {
                        item.put("rightText", rightTexts.get(i));
                    } else {
                        item.put("rightText", "");
                    }
                }
            } else {
                item.put("rightText", "");
            }
            items.add(item);
        }
        return items;
    }

    public void setClickListener(DialogInterface.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The cancel row is recognised by its tag, checked before the id lookup, so a tap on it
        // never reaches the click listener.
        if (v.getTag() == "cancel") {
            cancel();
        } else {
            // Row i's id was appended at position i of buttonIds, so this lookup yields i, the
            // index the listener receives.
            int index = buttonIds.indexOf(v.getId());
            if (clickListener != null) {
                clickListener.onClick(this, index);
            }
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	     requestWindowFeature(Window.FEATURE_NO_TITLE);
	        LayoutInflater inflater = LayoutInflater.from(mContext);
	        // Views go into this container in order: the title if there is one, then the list or
	        // choice rows, then the cancel row.
	        container = (ViewGroup) inflater.inflate(R.layout.dialog_container, null, false);
	        setContentView(container);
	        if (!TextUtils.isEmpty(title)) {
	            titleView = new TextView(mContext);
	            titleView.setText(title);
	            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	            titleView.setLayoutParams(lp);
	            titleView.setPadding(0, 5, 0, 0);
	            titleView.setTextColor(Color.WHITE);
	            titleView.setGravity(Gravity.CENTER);
	            container.addView(titleView);
	        }
	        // Example: an itemCount of 7 gives the scrolling list plus one cancel row, while 6
	        // gives seven plain rows, the last being cancel.
	        if (itemCount > 6) {
	            View listContainer = inflater.inflate(R.layout.dialog_listview_container, container, false);
	            ListView listview = (ListView) listContainer.findViewById(R.id.dialog_list);
	            ListAdapter adapter = new ChoiceListAdapter(this,mContext,
	                    buildItems(), R.layout.dialog_list_item, new String[] {
	                            "leftText", "rightText"
	                    }, new int[] {
	                            R.id.left_text, R.id.right_text
	                    });
	            listview.setAdapter(adapter);
                // List taps go to onItemClick, which passes the adapter position straight to the
                // listener.
                listview.setOnItemClickListener(this);
	            container.addView(listContainer);

	            View v = inflater.inflate(R.layout.dialog_item, container, false);
	            v.setTag("cancel");
	            int id = nextId++ & 0xfff;
	            v.setId(id);
	            buttonIds.add(id);
	            v.setOnClickListener(this);

	            TextView leftText = (TextView) v.findViewById(R.id.left_text);
	            TextView rightText = (TextView) v.findViewById(R.id.right_text);

	            v.setBackgroundResource(R.drawable.btn_bottom_selector);
	            leftText.setVisibility(View.GONE);
	            rightText.setGravity(Gravity.CENTER);
	            rightText.setTextColor(Color.WHITE);

	            container.addView(v);

	        } else {
	            // Runs itemCount + 1 times; the extra pass at i == itemCount builds the cancel
	            // row, so an itemCount of 0 yields only that row.
	            for (int i = 0; i <= itemCount; i++) {

	                View v = inflater.inflate(R.layout.dialog_item, container, false);

	                if (i == itemCount) {

	                    v.setTag("cancel");
	                }

	                int id = nextId++ & 0xfff;
	                v.setId(id);
	                buttonIds.add(id);
	                v.setOnClickListener(this);

	                TextView leftText = (TextView) v.findViewById(R.id.left_text);
	                TextView rightText = (TextView) v.findViewById(R.id.right_text);

	                if (i == itemCount) {
	                    v.setBackgroundResource(R.drawable.btn_bottom_selector);
	                    leftText.setVisibility(View.GONE);
	                    rightText.setGravity(Gravity.CENTER);
	                    rightText.setTextColor(Color.WHITE);
	                } else {
	                    // A left text appears only when leftTexts matches itemCount and its entry
	                    // is non-empty; an empty entry or a null list hides it and centres the
	                    // right text, and a size mismatch leaves the row's left view as inflated.
	                    if (leftTexts != null) {
	                        if (leftTexts.size() == itemCount) {
	                            if (!TextUtils.isEmpty((CharSequence) leftTexts.get(i))) {
	                                leftText.setText((CharSequence) leftTexts.get(i));
	                            } else {
	                                leftText.setVisibility(View.GONE);
	                                rightText.setGravity(Gravity.CENTER);
	                            }
	                        }
	                    } else {
	                        leftText.setVisibility(View.GONE);
	                        rightText.setGravity(Gravity.CENTER);
	                    }

	                    if (rightTexts != null) {
	                        if (rightTexts.size() == itemCount) {
	                            if (!TextUtils.isEmpty((CharSequence) rightTexts.get(i))) {
	                                rightText.setText((CharSequence) rightTexts.get(i));
	                            } else {
	                                rightText.setVisibility(View.GONE);
	                            }
	                        }
	                    } else {
	                        rightText.setVisibility(View.GONE);
	                    }
	                }
	                container.addView(v);
	            }
	        }

	        // The back key no longer closes the dialog, while the cancel row still does so by
	        // calling cancel().
	        setCancelable(false);
	}

    @Override
    public void onStart() {
       
    	Window w = getWindow();
        w.setBackgroundDrawableResource(R.drawable.dialog_container);
        WindowManager.LayoutParams attr = w.getAttributes();
        // The window spans the full width at the bottom with no margins and uses the input-method
        // panel animation.
        attr.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
        attr.horizontalMargin = 0;
        attr.verticalMargin = 0;
        attr.verticalWeight = 1;
        attr.horizontalWeight = 1;
        attr.windowAnimations = android.R.style.Animation_InputMethod;
    }

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes the items built by buildItems, which line up with the choice indexes
        // the plain rows report.
        if (clickListener != null) {
            clickListener.onClick(this, position);
        }
	}
    
}
