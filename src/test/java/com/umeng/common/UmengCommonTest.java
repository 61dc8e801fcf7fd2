/*
 * Checks two helpers. The deflate compressor's output must inflate back to the original text, its
 * length must be recorded in compressedBytes, and empty input must give null. The download
 * notification layout must contain each view whose id the resource lookups return.
 */
package com.umeng.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.umeng.common.compress.DeflateCompressor;
import com.umeng.common.resource.DownloadNotificationResource;
import com.umeng.common.resource.NotificationViewResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.zip.Inflater;

@RunWith(RobolectricTestRunner.class)
public class UmengCommonTest {
    @Test
    public void compressedTextInflatesBack() throws Exception {
        String text = "call log, call log, call log";
        byte[] packed = DeflateCompressor.compress(text, "UTF-8");
        // compressedBytes is a static field set by a compress call, so it is read before the
        // empty-string call below.
        assertEquals(packed.length, DeflateCompressor.compressedBytes);
        Inflater inflater = new Inflater();
        inflater.setInput(packed);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[64];
        // Loops until the end of the deflate stream; each inflate returns how many bytes it wrote
        // into the 64-byte buffer, and only those bytes are copied out.
        while (!inflater.finished()) {
            out.write(buf, 0, inflater.inflate(buf));
        }
        assertEquals(text, out.toString("UTF-8"));
        assertNull(DeflateCompressor.compress("", "UTF-8"));
    }

    @Test
    public void notificationLookupsFindTheLayoutsViews() {
        Context context = RuntimeEnvironment.getApplication();
        // The layout and view ids are looked up by name through the context at run time, so a null
        // view means a lookup gave an id that this layout lacks.
        View layout = LayoutInflater.from(context).inflate(
                DownloadNotificationResource.getDownloadNotificationId(context), null);
        assertNotNull(layout.findViewById(NotificationViewResources.getProgressBarId(context)));
        assertNotNull(layout.findViewById(NotificationViewResources.getTitleId(context)));
        assertNotNull(layout.findViewById(NotificationViewResources.getAppIconId(context)));
        assertNotNull(layout.findViewById(NotificationViewResources.getDescriptionId(context)));
        assertNotNull(layout.findViewById(NotificationViewResources.getProgressTextId(context)));
    }
}
