// The README's start: starts the stand-ins, points the server setting at them, launches the app's
// launcher activity as the launcher would, and prints what the screen shows as the flow settles.
// The system's part (starting the services and activities the app asks for) is done here too.
// Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false (not part of the test run).
package stubs;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.testing.WorkManagerTestInitHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;

import unnamed.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        if (System.getenv("LOGS") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        String base = StubServers.start();
        new SessionManager(ctx).saveServerUrl(base);
        WorkManagerTestInitHelper.initializeTestWorkManager(ctx);
        System.out.println("stand-ins: " + base + " (server setting points here)");

        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (launch == null) {
            System.out.println("no MAIN/LAUNCHER activity in the manifest");
            return;
        }
        String name = launch.getComponent().getClassName();
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println(name + " is not in the build yet");
            return;
        }
        System.out.println("launching " + name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup();
        controller = settle(ctx, controller);
        // At the login panel: the user types the stand-in's user on the on-screen keyboard.
        Activity top = controller.get();
        int userField = top.getResources().getIdentifier("et_username", "id", ctx.getPackageName());
        if (top.findViewById(userField) != null && top.findViewById(userField).isShown()) {
            System.out.println("--- types ana / ana2024 on the on-screen keyboard");
            click(top, "btn_cancel");
            type(top, "ana");
            click(top, "btn_authenticate");
            type(top, "ana2024");
            click(top, "btn_authenticate");
            settle(ctx, controller);
        }
        StubServers.stop();
    }

    /** Runs the flow until the screen stays the same, printing each change; returns the top activity. */
    private static ActivityController<? extends Activity> settle(Context ctx, ActivityController<? extends Activity> controller) throws Exception {
        String last = "";
        int quiet = 0;
        for (int tick = 0; tick < 240 && quiet < 40; tick++) {
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(250);
            startRequestedServices();
            Activity top = controller.get();
            ShadowActivity.IntentForResult forResult = Shadows.shadowOf(top).getNextStartedActivityForResult();
            Intent next = forResult != null ? forResult.intent : null;
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(ctx.getPackageName())) {
                // What the system does with startActivity: the next screen comes up.
                System.out.println("--- opens " + next.getComponent().getClassName());
                controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                top = controller.get();
            } else if (next != null && forResult.requestCode >= 0) {
                // The VPN consent screen (VpnService.prepare's intent): the user accepts, so the
                // system grants the app VPN consent and answers RESULT_OK.
                System.out.println("--- asks for " + next + ": the user accepts (RESULT_OK)");
                ShadowVpnService.setPrepareResult(null);
                Shadows.shadowOf(top).receiveResult(next, Activity.RESULT_OK, null);
            } else if (next != null) {
                System.out.println("--- asks for " + next);
            }
            String screen = describe(top);
            if (screen.equals(last)) {
                quiet++;
                continue;
            }
            quiet = 0;
            last = screen;
            System.out.println("--- t=" + (tick * 750) + "ms " + top.getClass().getSimpleName() + (top.isFinishing() ? " (finishing)" : ""));
            System.out.println(screen);
        }
        return controller;
    }

    private static void click(Activity a, String idName) {
        a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName())).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity a, String text) {
        String[] digits = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
        for (char c : text.toCharArray()) {
            click(a, (Character.isDigit(c) ? digits[c - '0'] : String.valueOf(c)) + "_btn_splash");
        }
    }

    private static final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends Service>> SERVICES = new java.util.HashMap<>();

    /**
     * What the system does with startService/startForegroundService: the service is created once and
     * each intent is delivered to it; a service that stops itself is destroyed.
     */
    private static void startRequestedServices() throws ClassNotFoundException {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        for (Intent i = app.getNextStartedService(); i != null; i = app.getNextStartedService()) {
            if (i.getComponent() == null) continue;
            String cls = i.getComponent().getClassName();
            System.out.println("--- starts service " + i.getComponent().getShortClassName() + (i.getAction() != null ? " " + i.getAction() : ""));
            org.robolectric.android.controller.ServiceController<? extends Service> sc = SERVICES.get(cls);
            if (sc == null) {
                sc = Robolectric.buildService(Class.forName(cls).asSubclass(Service.class), i).create();
                SERVICES.put(cls, sc);
            }
            sc.withIntent(i).startCommand(0, 1);
        }
        for (java.util.Iterator<org.robolectric.android.controller.ServiceController<? extends Service>> it = SERVICES.values().iterator(); it.hasNext(); ) {
            org.robolectric.android.controller.ServiceController<? extends Service> sc = it.next();
            if (Shadows.shadowOf(sc.get()).isStoppedBySelf()) {
                System.out.println("--- service " + sc.get().getClass().getSimpleName() + " stopped");
                sc.destroy();
                it.remove();
            }
        }
    }

    private static String describe(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        View focus = activity.getCurrentFocus();
        return "  texts: " + texts + "\n  focused: " + (focus == null ? "none" : idName(focus) + " " + focus.getClass().getSimpleName());
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence t = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (t != null && t.length() > 0) out.add(t.toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? "(no id)" : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return String.valueOf(v.getId());
        }
    }
}
