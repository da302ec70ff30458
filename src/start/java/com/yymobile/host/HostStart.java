/*
 * Gives the plug-in a host under Robolectric and reports what it shows as an indented text tree of
 * visible views. start reads the settings and brings the host up through startHost. It then either
 * builds the demo intent itself or lets the start action choose the next activity, and builds that
 * activity from the resulting intent. startHost is public and static, and the plug-in tests call
 * it to reach the same host state before they open pages. If the start action opens nothing, the
 * host's own screen and any dialog are printed instead.
 */
package com.yymobile.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.teldafen.mobile.entrypoint.PluginEntryPointIndex;
import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.mobile.config.AppConfig;
import com.yy.mobile.entrypoint.annotation.LibEntryPointIndexer;
import com.yy.mobile.pluginstartlive.MP2YYStartLiveActionImpl;
import com.yy.mobile.pluginstartlive.demoanchor.MobileLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Properties;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the host's part under Robolectric and prints the screen it reaches.
 * It loads the plug-in's entry point named by PluginEntryPointIndex, initializes it, registers the
 * host's own services, signs the user of the settings in, calls the plug-in's start action and runs
 * the activity it asked for (or, with page=demo, the demo anchor page). It scripts no user action.
 * Run: mvn -q test -Dtest=HostStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.page=demo]
 */
@RunWith(RobolectricTestRunner.class)
public class HostStart {

    @Test
    public void start() throws Exception {
        // uid and sid must be present and numeric, otherwise parseLong throws and the run stops.
        Properties settings = settings();
        startHost(Long.parseLong(settings.getProperty("uid")));
        long sid = Long.parseLong(settings.getProperty("sid"));

        // A plain activity plays the host screen; its shadow records which activity the start
        // action asked for.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent;
        // Only the exact value "demo" picks the demo page; any other or missing value goes through
        // the plug-in's start action.
        if ("demo".equals(settings.getProperty("page"))) {
            intent = new Intent(host, MobileLiveActivity.class);
            // The demo page receives the same sid as both channel_sid and channel_ssid.
            intent.putExtra("channel_sid", sid);
            intent.putExtra("channel_ssid", sid);
        } else {
            new MP2YYStartLiveActionImpl().gotoStartLiveActivity(host, sid);
            // Robolectric only records the started intent, which is read back here; it is null
            // when the action opened nothing, for example for a signed-out user.
            intent = shadowOf(host).getNextStartedActivity();
        }
        // Runs the main-thread work the action posted, so its dialogs and toasts exist before
        // anything is printed.
        shadowOf(Looper.getMainLooper()).idle();
        if (intent == null) {
            System.out.println("No page was opened; the host's screen:");
            print(host);
            printDialog();
            return;
        }
        // The page class comes from the intent's explicit component, so an intent without a
        // component fails here.
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and visible before its tree is
        // printed.
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen of " + page.getName() + ":");
        print(activity);
        printDialog();
    }

    /**
     * The host's part before any page opens: loads the entry point named by PluginEntryPointIndex,
     * initializes it, registers the host's services, marks the anchor in a live room and signs the
     * user in (uid 0: nobody).
     */
    public static HostServices startHost(long uid) throws Exception {
        AppConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        ARouter.init(RuntimeEnvironment.getApplication());
        // The index annotation names the entry point's class through aaau.
        LibEntryPointIndexer index = PluginEntryPointIndex.class.getAnnotation(LibEntryPointIndexer.class);
        // That class must be an enum with at least one constant; its first constant is taken as
        // the entry point.
        IPluginEntryPoint entryPoint = (IPluginEntryPoint) Class.forName(index.aaau()).getEnumConstants()[0];
        // The anonymous manager overrides nothing, so every call the plug-in makes on it gets the
        // interface's default behaviour.
        entryPoint.initialize(new IPluginManager() { });
        HostServices host = HostServices.install();
        LiveRoomDataCenter.INSTANCE.getState().setInLiveRoom(true);
        // Any non-zero uid signs that user in, while 0 takes the explicit signOut path.
        if (uid != 0) {
            LoginUtil.signIn(uid);
        } else {
            LoginUtil.signOut();
        }
        return host;
    }

    /**
     * Only the latest dialog is checked, and only while it still shows, so a dismissed one prints
     * nothing.
     */
    private static void printDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top:");
            print(dialog.getWindow().getDecorView(), 0);
        }
    }

    private static void print(Activity activity) {
        print(activity.getWindow().getDecorView(), 0);
    }

    /**
     * Prints one line per visible view, indented two spaces per depth, then recurses into the
     * children; an invisible or gone view hides its whole subtree.
     */
    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        // For example, a TextView at depth 2 with the resource id tv_startlive prints as "
        // TextView #tv_startlive" followed by its quoted text, while a code-made id 5 prints as
        // "#5".
        if (view.getId() != View.NO_ID) {
            // ids made in code (no resource package byte) have no name
            line.append(" #").append((view.getId() >>> 24) != 0
                    ? view.getResources().getResourceEntryName(view.getId()) : String.valueOf(view.getId()));
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }

    /**
     * Reads /start.properties from the classpath; the file must exist, otherwise load receives a
     * null stream and throws.
     */
    private static Properties settings() throws Exception {
        Properties settings = new Properties();
        try (InputStream in = HostStart.class.getResourceAsStream("/start.properties")) {
            settings.load(in);
        }
        // Only keys already in the file can be overridden by a start.<key> system property, so
        // -Dstart.page works only while page is listed in the file.
        for (String name : settings.stringPropertyNames()) {
            String given = System.getProperty("start." + name);
            if (given != null) {
                settings.setProperty(name, given);
            }
        }
        return settings;
    }
}
