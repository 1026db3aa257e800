package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.igexin.sdk.GTIntentService;

import modulebase.net.http.HttpConfig;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as Android would: starts the stand-in backend, launches
 * LaunchActivity, then brings up every activity and service the app starts (and binds), hands each
 * result back to the screen that asked for it, lets the main looper and the network run, and acts
 * on the top screen (or the popup or dialog over it). As a device's user and system would, it
 * allows every permission asked for, answers the camera with a picture and lists the pictures of
 * the folder named by the system property gallery.dir (GalleryProvider).
 */
public class AppHost {
    private final List<ActivityController<?>> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /** Each screen started for a result: the screen that started it and the start intent. */
    private final Map<Activity, Pair<Activity, Intent>> callers = new HashMap<>();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private String lastToast;
    private Intent outside;

    public AppHost() throws IOException {
        StubServer.start(0);
        // a new process: no token kept in memory from an earlier run in this JVM
        HttpConfig.setToken(null);
        // bindService creates the service and hands its onBind binder to the connection
        System.setProperty("robolectric.bindRealServices", "true");
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
    }

    /** Starts the launcher activity the manifest names. */
    public AppHost launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        startActivity(intent, -1);
        return settle();
    }

    /** Lets timers (up to a few seconds of app time) and network answers arrive, following starts. */
    public AppHost settle() {
        for (int round = 0; round < 40; round++) {
            follow();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        follow();
        return this;
    }

    private void follow() {
        boolean moved = true;
        while (moved) {
            moved = false;
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                startService(intent);
                moved = true;
            }
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
                startActivity(started.intent, started.requestCode);
                moved = true;
            }
            // the same starts, kept a second time without their request codes
            shadowOf(app).clearNextStartedActivities();
            Activity shown = top();
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing()) {
                    stack.remove(i).pause().stop().destroy();
                    Pair<Activity, Intent> caller = callers.remove(activity);
                    if (caller != null) {
                        shadowOf(caller.first).receiveResult(caller.second,
                                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                    moved = true;
                }
            }
            // the screen under a finished one comes back to the front
            if (top() != shown && top() != null && !top().isFinishing()) {
                stack.get(stack.size() - 1).resume();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void startService(Intent intent) {
        try {
            Class cls = Class.forName(intent.getComponent().getClassName());
            Service service = (Service) Robolectric.buildService(cls, intent).create().get();
            service.onStartCommand(intent, 0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void startActivity(Intent intent, int requestCode) {
        if (intent.getComponent() == null) {
            answer(intent, requestCode);
            return;
        }
        try {
            Class cls = Class.forName(intent.getComponent().getClassName());
            ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            boolean reuse = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            for (int i = 0; reuse && i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == cls && !stack.get(i).get().isFinishing()) {
                    while (stack.size() > i + 1) {
                        stack.remove(stack.size() - 1).pause().stop().destroy();
                    }
                    stack.get(i).newIntent(intent).resume();
                    return;
                }
            }
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            Activity caller = top();
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            if (requestCode >= 0 && caller != null) {
                callers.put(top(), Pair.create(caller, intent));
            }
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An intent for another app, answered as the system would: the permission screen allows every
     * permission asked for, the camera writes a picture to EXTRA_OUTPUT. Any other is only shown.
     */
    private void answer(Intent intent, int requestCode) {
        int result = Activity.RESULT_OK;
        Intent data = null;
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(app).grantPermissions(names);
            data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GRAY);
            try (OutputStream out = app.getContentResolver().openOutputStream(
                    (Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        } else {
            outside = intent;
            result = Activity.RESULT_CANCELED;
        }
        if (requestCode >= 0) {
            shadowOf(top()).receiveResult(intent, result, data);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The popup window over the top screen, or null. */
    public PopupWindow popup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup != null && popup.isShowing() && popup.getContentView().isShown() ? popup : null;
    }

    /** The dialog over the top screen, or null. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View root() {
        if (popup() != null) {
            return popup().getContentView();
        }
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    public View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View view = id == 0 ? null : root().findViewById(id);
        // one on a page of a ViewPager that is not showing: the first on the pages that show
        for (View v = view; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (offPage(v)) {
                view = find(root(), found -> found.getId() == id);
                break;
            }
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName);
        }
        return view;
    }

    public AppHost click(String idName) {
        view(idName).performClick();
        return settle();
    }

    public AppHost clickText(String text) {
        View view = find(root(), v -> v instanceof TextView && v.isShown()
                && text.equals(((TextView) v).getText().toString()));
        if (view == null) {
            throw new IllegalArgumentException("no view shows " + text);
        }
        // a tap on the text reaches the first view under it that takes clicks (a tab, a row)
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle();
    }

    /** Finds the first view passing the test, of a ViewPager only in its current page. */
    private View find(View view, Predicate<View> test) {
        if (offPage(view)) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the named box, or into the first box inside the named view. */
    public AppHost type(String idName, String text) {
        ((EditText) find(view(idName), v -> v instanceof EditText)).setText(text);
        return settle();
    }

    public AppHost item(String idName, int position) {
        View list = view(idName);
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            adapterView.performItemClick(adapterView.getAdapter().getView(position, null, adapterView),
                    position, adapterView.getItemIdAtPosition(position));
        } else {
            RecyclerView recycler = (RecyclerView) list;
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 1920);
            recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        return settle();
    }

    public AppHost back() {
        Dialog dialog = dialog();
        if (popup() != null && popup().isFocusable()) {
            popup().dismiss();
        } else if (dialog != null) {
            dialog.onBackPressed();
        } else {
            top().onBackPressed();
        }
        return settle();
    }

    /** A push message as the push SDK hands it to the app's intent service. */
    public AppHost push(String json) {
        app.startService(new Intent().setClassName(app, "com.app.ui.getui.PushIntentService")
                .putExtra(GTIntentService.EXTRA_PAYLOAD, json.getBytes()));
        return settle();
    }

    /** Taps the index-th posted notification: sends its content intent, then clears an auto-cancel one. */
    public AppHost notification(int index) throws PendingIntent.CanceledException {
        StatusBarNotification posted = notifications.getActiveNotifications()[index];
        posted.getNotification().contentIntent.send();
        if ((posted.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            notifications.cancel(posted.getTag(), posted.getId());
        }
        return settle();
    }

    public AppHost shot(String file) throws IOException {
        View root = root();
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // as a screen keeps drawing: the first frame starts any fade-in, a second one shows it done
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        bitmap.eraseColor(Color.TRANSPARENT);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return this;
    }

    /**
     * The top screen's class, any dialog, popup, toast and posted notification, an intent for
     * another app, and the id names and texts of visible views.
     */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        out.append("screen: ").append(top == null ? "(none)" : top.getClass().getName()).append('\n');
        if (outside != null) {
            out.append("outside: ").append(outside.getAction()).append(' ').append(outside.getData()).append('\n');
            outside = null;
        }
        StatusBarNotification[] posted = notifications.getActiveNotifications();
        for (int i = 0; i < posted.length; i++) {
            out.append("notification ").append(i).append(": ")
                    .append(posted[i].getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)).append(" / ")
                    .append(posted[i].getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            out.append("toast: ").append(toast).append('\n');
        }
        lastToast = toast;
        if (top != null) {
            describe(top.getWindow().getDecorView(), out);
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("dialog: ").append(dialog.getClass().getName()).append('\n');
            describe(dialog.getWindow().getDecorView(), out);
        }
        PopupWindow popup = popup();
        if (popup != null) {
            out.append("popup: ").append(popup.getClass().getName()).append('\n');
            describe(popup.getContentView(), out);
        }
        return out.toString();
    }

    /** A page of a ViewPager other than its current one: pages lie side by side, a pager's width apart. */
    private static boolean offPage(View view) {
        ViewPager pager = view.getParent() instanceof ViewPager ? (ViewPager) view.getParent() : null;
        return pager != null && view.getLeft() != pager.getCurrentItem() * pager.getWidth();
    }

    private void describe(View view, StringBuilder out) {
        if (!view.isShown() || offPage(view)) {
            return;
        }
        int id = view.getId();
        // a box made in code goes by the name of the view holding it
        for (ViewParent parent = view.getParent(); id <= 0 && view instanceof EditText
                && parent instanceof View; parent = parent.getParent()) {
            id = ((View) parent).getId();
        }
        if (!(view instanceof ViewGroup) && id > 0 && (id >>> 24) == 0x7f) {
            out.append("  ").append(app.getResources().getResourceEntryName(id));
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                out.append(": ").append(text.getText().length() == 0 && text.getHint() != null
                        ? "(" + text.getHint() + ")" : text.getText());
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public void stop() {
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
        System.clearProperty("robolectric.bindRealServices");
        StubServer.stop();
    }
}
