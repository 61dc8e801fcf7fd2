/*
 * Activity that shows one image, given as the launching intent's data URI, and lets the user apply
 * an effect or save a copy. onCreate wires the bar's right button to save, its left button to
 * close, and the apply button to ApplyClickListener. The image is loaded in onResume through
 * LoadImageTask under a progress dialog, and onPause dismisses that dialog. The helper classes
 * share the package-visible imageView, imageUri and action fields. savedUri is carried across
 * recreation through the instance state under the key save_uri.
 */
package com.caldalin.free.contacts.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.caldalin.free.contacts.ApplicationBar;
import com.caldalin.free.contacts.R;
import com.caldalin.free.contacts.photo.actions.ApplyAction;
import com.caldalin.free.contacts.photo.actions.EffectAction;
import com.caldalin.free.contacts.photo.actions.SaveAction;

public class PhotoEditor extends Activity {

    private ApplicationBar appBar;
    ImageView imageView;
    Uri imageUri;
    Uri savedUri;
    private Button rotateButton;
    private Button saveButton;
    private Button applyButton;
    private Button cancelButton;

    EffectAction saveAction;
    EffectAction applyAction;

  
    private LayoutInflater inflater;

    /**
     * Convenience method for setting a simple click listener that only executes
     * the actions when the view is enabled.
     */
    private void setClickAction(View view, final Runnable action) {
        view.setOnClickListener(new EnabledClickListener(this,action));
    }

    /**
     * Loads the supplied image descriptor into the view.
     */
    private void loadImage() {
        if (imageUri != null) {
            DialogHelper.showProgress();

            // The load runs every time the activity resumes, so coming back reloads from imageUri
            // and replaces any edited image in the view. With no URI, nothing loads and no
            // progress is shown.
            new LoadImageTask(this, new EditorBitmapCallback(this)).execute(imageUri);
        }
    }

    /**
     * Returns the runnable for the 'save' action.
     *
     * @return The save action.
     */
    private Runnable createSaveAction() {
        return new SaveRunnable(this);
    }

    /**
     * Returns the runnable for the 'close' action.
     *
     * @return The close action.
     */
    private Runnable createCloseAction() {
        return new FinishRunnable(this);
    }


    @Override
    public void onBackPressed() {
        // Back finishes the editor without saving, as the close button does.
        finish();
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.photo_editor);

        // DialogHelper is initialised with this activity before onResume's load or any click can
        // call its showProgress.
        DialogHelper.init(null,this);

        imageView = (ImageView) findViewById(R.id.quick_contact_photo);
        rotateButton = (Button) findViewById(R.id.btn_rotate);
        saveButton = (Button) findViewById(R.id.btn_save);
        applyButton = (Button) findViewById(R.id.btn_apply);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        appBar = (ApplicationBar) findViewById(R.id.editorbar);
        appBar.setBarStyle(20);
        
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Both bar buttons go through EnabledClickListener, so they act only while enabled.
        setClickAction(appBar.getRightButton(), createSaveAction());
        setClickAction(appBar.getLeftButton(), createCloseAction());

        Intent intent = getIntent();
        imageUri = intent.getData();

        // icicle is null on first launch, so savedUri stays null unless the activity is recreated
        // after onSaveInstanceState stored it.
        if (icicle != null) {
            savedUri = icicle.getParcelable("save_uri");
        }

        // SaveRunnable calls saveAction.process on the shown bitmap and saves the result it
        // returns.
        saveAction = new SaveAction(this,null);
        // The separate save button gets a listener that ignores clicks, so saving is reached only
        // through the bar's right button.
        saveButton.setOnClickListener(new NoOpClickListener(this));

        applyAction = new ApplyAction(this, null);
        applyButton.setOnClickListener(new ApplyClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Any progress dialog is dismissed when the activity leaves the foreground.
        DialogHelper.dismissDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadImage();
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        state.putParcelable("save_uri",savedUri);
    }
}
