/*
 * Starts the server, launches MainActivity on a Phone, and runs each action from the actions
 * property (by default wait:1500 and then shot:home.png). Each action is split at its first colon,
 * and its argument at its first equals sign. The server is stopped in finally even if an action
 * throws.
 */
package com.zennerex.sudhakar_advisors.stubs;

import com.zennerex.sudhakar_advisors.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Stands in for a user at the device (not a test; RunApp runs it): the stand-in server, the app's launcher on a
 * Phone, then the comma-separated -Dactions, printing the screen after each and writing shots to target/screenshots/:
 * tap:ID_OR_TEXT, type:ID=TEXT, spinner:ID=POS, menu:ID, date:YYYY-MM-DD, dialog:BUTTON_TEXT,
 * pick:FILE_OR_sample, back, wait:MS, shot:NAME.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppSession {
    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Phone phone = Phone.start(MainActivity.class);
            System.out.println("== start\n" + phone.describe());
            for (String action : System.getProperty("actions", "wait:1500,shot:home.png").split(",")) {
                String[] kv = action.trim().split(":", 2);
                String arg = kv.length > 1 ? kv[1] : "";
                String[] pair = arg.split("=", 2);
                switch (kv[0]) {
                    case "tap": phone.tap(arg); break;
                    case "type": phone.type(pair[0], pair.length > 1 ? pair[1] : ""); break;
                    case "spinner": phone.spinner(pair[0], Integer.parseInt(pair[1])); break;
                    case "menu": phone.menu(arg); break;
                    case "date": {
                        String[] ymd = arg.split("-");
                        phone.date(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
                        break;
                    }
                    case "dialog": phone.dialogButton(arg); break;
                    case "pick": phone.pickImage(arg.equals("sample") ? Phone.image("sample") : new File(arg)); break;
                    case "back": phone.back(); break;
                    case "wait": phone.waitMs(Long.parseLong(arg)); break;
                    case "shot": {
                        File png = new File("target/screenshots", arg);
                        phone.shot(png);
                        System.out.println("screenshot -> " + png.getAbsolutePath());
                        break;
                    }
                    default: throw new IllegalArgumentException("unknown action " + action);
                }
                System.out.println("== " + action.trim() + "\n" + phone.describe());
            }
        } finally {
            server.stop();
        }
    }
}
