package dating.hookup.apps.app;

import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.corepage.CorePageManager;
import com.norrovel.dating.lib.handler.CrashHandler;

/**   
 *      CXApplication.java
 *      The application.
 */

public class CXApplication extends App{
	@Override
	public void onCreate() {
		super.onCreate();

		// Set before initConfig so an override of initConfig can still turn debug mode on.
		IS_DEBUG = false;
		initConfig();
		
		// debug mode handler
		if(IS_DEBUG) CrashHandler.getInstance().init(this);
	}

	@Override
	protected void init() {
		super.init();
		// Initialize template of all pages.
		// You could customize your template through changing template json file.
		CorePageManager.getInstance().initTemplate(getBaseContext(), "app_page_config_template.json");
	}

	/**
	 * Empty by default; subclasses may override it.
	 */
	public void initConfig(){}

}
