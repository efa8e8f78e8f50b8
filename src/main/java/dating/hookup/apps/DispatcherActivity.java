/*
 * Declares an activity under this app's package that inherits all behavior from TransferActivity,
 * adding nothing.
 */
package dating.hookup.apps;

import com.norrovel.dating.basic.splash.activity.TransferActivity;

public class DispatcherActivity extends TransferActivity{
}
