package us.obtelix.dcs;

import android.widget.TextView;

import org.junit.Test;

/**
 * The start: `mvn -B test -Dtest=StartExample`. Starts the app on its main screen with the
 * stand-in room controller in range and prints what the screen shows; then adds the controller
 * through the Scan menu and prints the screen again.
 */
public class StartExample extends AppTestBase {

    @Test
    public void run() {
        start();
        print();
        addByScan();
        print();
    }

    private void print() {
        System.out.println("== " + activity.getTitle() + "  [menu: " + menuItem(R.id.scan_settings).getTitle() + "]");
        for (String row : mainRows()) {
            System.out.println("   " + row);
        }
        System.out.println("   " + ((TextView) activity.findViewById(R.id.tv_app_version)).getText());
    }
}
