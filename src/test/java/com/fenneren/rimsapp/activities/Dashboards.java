package com.fenneren.rimsapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.fenneren.rimsapp.Host;
import com.fenneren.rimsapp.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.List;

/** What the dashboard tests share: starting a screen, and reaching the views of its lists, drawer and dialogs. */
public final class Dashboards {

    private Dashboards() {
    }

    /** Starts a screen as its callers do: no extras. */
    public static <T extends Activity> T start(Class<T> screen) {
        return Host.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Waits for the next screen started and checks its class and string extras (name, value, ...). */
    public static void assertOpens(Class<?> screen, String... extras) {
        Intent next = Host.started(3000);
        assertNotNull(screen.getSimpleName() + " was not started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], next.getStringExtra(extras[i]));
        }
    }

    /** The view with the id in the latest showing dialog that has one (loaders are dialogs too), or null. */
    public static View inDialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    public static View awaitDialog(int id) {
        Host.idleUntil(() -> inDialog(id) != null);
        return inDialog(id);
    }

    /** The laid-out row of a list at a position, once the list has that many rows. */
    public static View row(RecyclerView list, int position) {
        Host.idleUntil(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the drawer row at a flat position: the groups, with the children of an open group after it. */
    public static void tapDrawer(Activity screen, int flat) {
        ExpandableListView list = screen.findViewById(R.id.left_drawer);
        list.setSelection(flat);
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, list.getItemIdAtPosition(flat));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pulls the layout down by touch. The layout calls its listener when its spinner's animation
     * ends, which Robolectric does not report to the spinner view: the end is delivered here.
     */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageView) {
                end.invoke(layout.getChildAt(i));
            }
        }
    }
}
