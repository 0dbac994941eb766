package dalvevo.ETAppLock.password;

import java.io.Serializable;

/**
 * One row of pwdentry: a saved account and its password under a category.
 */
public final class PasswordEntry implements Serializable {
	public long id;
	public long catid;
	public String name;
	public String site;
	public String account;
	public String password;
	public String remark;
}
