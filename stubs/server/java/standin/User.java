// Stand-in for the app's backend server (ad-platform.example): one registered user account.
package standin;

public class User {
	public String ui_id, ui_tel, pwd, paypwd, au_nickname, au_area, ui_head, au_invitationcode, level_name;
	public int au_id, au_sex, au_age;
	public String duty_id, duty_name, au_circle, circle_name;
	/** The user whose invitation code this user entered, or null. */
	public transient User inviter;
}
