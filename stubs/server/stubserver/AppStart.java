/*
 * The start command (see README): starts the stand-in servers with stubs/server/data.json and runs
 * SplashActivity under Robolectric, printing each screen it reaches. With -Dlogin=name:password
 * that login is saved first, as the login screen saves it, so the splash screen logs in by itself.
 */
package stubserver;

import android.app.Activity;

import com.lorbelor.exam.LApplication;
import com.lorbelor.exam.pager.login.SplashActivity;
import com.zxl.zlibrary.tool.LLoginControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubServer server = AppDriver.start();
        System.out.println("stand-in servers: " + server.examUrl() + " and " + server.forumUrl());
        String login = System.getProperty("login", "");
        if (login.contains(":")) {
            String name = login.substring(0, login.indexOf(':'));
            LLoginControl.saveLoginName(LApplication.app, name);
            LLoginControl.savePasswordForName(LApplication.app, name, login.substring(login.indexOf(':') + 1));
        }
        Activity screen = AppDriver.open(SplashActivity.class, null);
        while (screen != null) {
            System.out.println("screen: " + screen.getClass().getSimpleName());
            screen = AppDriver.next();
        }
        server.stop();
    }
}
