/*
 * A single Robolectric test on a set-up Activity calls each static member of
 * ColorKt$$ExternalSyntheticApiModelOutline0 used here. It checks every result it can inspect
 * against the platform object built from the same arguments. Members whose results are not checked
 * pass as long as they do not throw.
 */
package com.velsania.wikibit;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.ImageFormat;
import android.hardware.camera2.MultiResolutionImageReader;
import android.hardware.camera2.params.MultiResolutionStreamInfo;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.ColorKt$$ExternalSyntheticApiModelOutline0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The outline's members that run on sdk 35 forward to their platform calls. */
@RunWith(RobolectricTestRunner.class)
public class OutlineTest {

    @Test
    public void membersForwardToThePlatform() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent("work");
        // getIntent() on the returned object must be the very intent passed in, checked by
        // identity.
        assertSame(intent, ColorKt$$ExternalSyntheticApiModelOutline0.m(intent).getIntent());
        // The overload taking a context and an id yields a shortcut builder, and the built
        // shortcut must keep the id "news".
        ShortcutInfo shortcut = ColorKt$$ExternalSyntheticApiModelOutline0.m(context, "news").setShortLabel("News").build();
        assertEquals("news", shortcut.getId());
        List<MultiResolutionStreamInfo> streams = List.of(new MultiResolutionStreamInfo(640, 480, "0"),
                new MultiResolutionStreamInfo(1280, 960, "1"));
        // Two stream infos, 640x480 and 1280x960, must give a reader holding two image readers,
        // one per stream.
        MultiResolutionImageReader reader = ColorKt$$ExternalSyntheticApiModelOutline0.m(streams, ImageFormat.YUV_420_888, 2, 0L);
        assertEquals(2, reader.getReaders().length);
        AttributeSet attributes = Robolectric.buildAttributeSet().build();
        int[] styleable = {android.R.attr.id};
        // Styled attributes are obtained for the single attribute id so the call gets a real
        // TypedArray; the test only checks that the call completes.
        ColorKt$$ExternalSyntheticApiModelOutline0.m(new CoordinatorLayout(context), context, styleable, attributes,
                context.obtainStyledAttributes(attributes, styleable), 0, 0);
        // Neither call takes arguments or returns anything checked; the test passes if they do not
        // throw.
        ColorKt$$ExternalSyntheticApiModelOutline0.m_3();
        ColorKt$$ExternalSyntheticApiModelOutline0.m$1();
    }
}
