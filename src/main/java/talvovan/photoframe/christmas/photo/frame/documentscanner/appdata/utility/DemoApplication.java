/*
 * Keeps a static reference to the running application, set in onCreate to the instance the system
 * creates.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility;

import android.app.Application;

public class DemoApplication extends Application {

    private static DemoApplication instance = new DemoApplication();


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }


}
