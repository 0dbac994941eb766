/*
 * Entry activity whose behaviour all comes from BaseStartActivity; the intro falls back to it if
 * starting BaseStartActivity throws.
 */
package dalvevo.ETAppLock.main;

public class StartActivity extends BaseStartActivity {

}
