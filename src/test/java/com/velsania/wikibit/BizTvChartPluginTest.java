/*
 * Robolectric tests that launch MainActivity and play the Dart side of the "biz_tv_chart" channel.
 * Each alert test sends "alert.show" with title "T", an optional message and a list of actions. It
 * then drives the dialog Robolectric records, idles the main looper so the reply is delivered, and
 * reads the reply's values. The last test checks which menu methods answer false, which answer
 * null, and that an unknown method is not implemented.
 */
package com.velsania.wikibit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

import static com.velsania.wikibit.MainActivityTest.dart;
import static com.velsania.wikibit.MainActivityTest.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** biz_tv_chart's channel as the app's start registers it. */
@RunWith(RobolectricTestRunner.class)
public class BizTvChartPluginTest {

    private static final Map<String, Object> OK = Map.of("title", "OK");
    private static final Map<String, Object> CANCEL = Map.of("title", "Cancel", "style", "cancel");
    private static final Map<String, Object> DELETE = Map.of("title", "Delete", "style", "destructive");
    private static final Map<String, Object> MORE = Map.of("title", "More");

    /**
     * Map.of is immutable and rejects null values, so the arguments are copied into a HashMap and
     * "message" is put only when given; a null message leaves the key out, which the item-list
     * test depends on.
     */
    private static BinaryMessenger.Reply alert(String message, List<Map<String, Object>> actions) {
        Map<String, Object> arguments = new java.util.HashMap<>(Map.of("title", "T", "actions", actions));
        if (message != null) {
            arguments.put("message", message);
        }
        return dart().fromDart("biz_tv_chart", "alert.show", arguments);
    }

    /**
     * Runs the queued main-looper tasks, such as a posted reply, before a test reads reply.values.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alertRepliesTheTappedActionsIndexAndCancelIsTheNegativeButton() {
        launch();
        // Cancel must land on the negative button and OK on the positive. Tapping the neutral
        // button replies 2, the index of Delete in the list. The later cancel() adds no second
        // reply, since values stays [2].
        BinaryMessenger.Reply reply = alert("M", List.of(CANCEL, OK, DELETE, MORE));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        dialog.cancel();
        idle();
        assertEquals(List.of(2), reply.values);

        // Cancel now sits at index 1, so the negative button replies its place in the list passed
        // in, not a fixed number.
        reply = alert("M", List.of(OK, CANCEL));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(List.of(1), reply.values);
    }

    @Test
    public void moreThanTwoActionsWithoutMessageAreAnItemListMappedToTheOriginalIndex() {
        launch();
        // Without a message and with four actions, the dialog shows a list that leaves Cancel out.
        // Item 1 is therefore Delete, and the reply maps it back to 2, its index in the original
        // list.
        BinaryMessenger.Reply reply = alert(null, List.of(OK, CANCEL, DELETE, MORE));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[] {"OK", "Delete", "More"}, shadowOf(dialog).getItems());
        shadowOf(dialog).clickOnItem(1);
        idle();
        assertEquals(List.of(2), reply.values);
    }

    @Test
    public void backRepliesTheCancelIndexOrNull() {
        launch();
        BinaryMessenger.Reply withCancel = alert("M", List.of(OK, CANCEL));
        // Back replies the index of the cancel-styled action, 1 here; when no action has that
        // style, the reply is a single null.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        idle();
        assertEquals(List.of(1), withCancel.values);

        BinaryMessenger.Reply withoutCancel = alert("M", List.of(OK));
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        idle();
        assertEquals(Collections.singletonList(null), withoutCancel.values);
    }

    @Test
    public void withoutAnAttachedActivityTheAlertRepliesNull() {
        ActivityController<MainActivity> controller = launch();
        // Once the activity is destroyed, the alert replies null at once, with no dialog shown and
        // no idle needed.
        controller.pause().stop().destroy();
        assertEquals(Collections.singletonList(null), alert("M", List.of(OK)).values);
    }

    @Test
    public void menuCallsReplyFalseOrNullAndOthersAreNotImplemented() {
        launch();
        List<Object> replies = new java.util.ArrayList<>();
        for (String method : Arrays.asList("contextMenu.prepare", "contextMenu.arm", "menuButton.attach",
                "contextMenu.updateLift", "contextMenu.touchDown", "contextMenu.disarm", "menuButton.update", "menuButton.detach")) {
            replies.addAll(dart().fromDart("biz_tv_chart", method, null).values);
        }
        assertEquals(Arrays.asList(false, false, false, null, null, null, null, null), replies);
        assertSame(BinaryMessenger.Reply.NOT_IMPLEMENTED, dart().fromDart("biz_tv_chart", "chart.draw", null).values.get(0));
    }
}
