/*
 * Tests the two bottom dialogs with one listener that records each which value it receives in
 * picked. The confirm dialog's negative button closes the dialog without reaching the positive
 * listener. The choice dialog shows a label and a number in each row and reports the tapped row's
 * position.
 */
package com.caldalin.free.contacts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldalin.free.contacts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The confirm dialog and the choice dialog shown at the bottom of the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ArrayList<Integer> picked = new ArrayList<Integer>();
    /**
     * Records only calls that reach it, so an empty picked list proves a button bypassed the
     * listener.
     */
    private final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            picked.add(which);
        }
    };

    @Test
    public void cancelDoesNotReachTheListener() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitleText(R.string.clear);
        dialog.setPositiveText(R.string.clear);
        dialog.setNegativeText(R.string.cancel);
        dialog.setPositiveListener(listener);
        dialog.show();
        assertEquals("Clear", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.negative).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(picked.isEmpty());
    }

    @Test
    public void scrollingChoiceShowsBothTextsAndReportsTheTappedRow() {
        ArrayList<String> labels = new ArrayList<String>();
        ArrayList<String> numbers = new ArrayList<String>();
        // Eight entries, each label matched by index to its number.
        for (int i = 0; i < 8; i++) {
            labels.add("Other " + i);
            numbers.add("555000" + i);
        }
        ChoiceDialog dialog = new ChoiceDialog(activity, 8, labels, numbers, "Call");
        dialog.setClickListener(listener);
        dialog.show();
        ListView list = (ListView) dialog.findViewById(R.id.dialog_list);
        assertEquals(8, list.getAdapter().getCount());
        // Idling lets the dialog and its list finish their posted layout work before a row view is
        // built.
        ShadowLooper.idleMainLooper();
        View row = list.getAdapter().getView(6, null, list);
        assertEquals("Other 6", ((TextView) row.findViewById(R.id.left_text)).getText().toString());
        assertEquals("5550006", ((TextView) row.findViewById(R.id.right_text)).getText().toString());
        // The listener gets the row position as which, so picked must hold 6.
        list.performItemClick(row, 6, 6);
        assertEquals(Arrays.asList(6), picked);
    }
}
