/*
 * Drives the login screen against the test server that setUp starts before each test. A valid
 * number and its code open Main, and the user's record is stored in the "data" preferences. The
 * remember box decides whether the next Login start refills both fields. Unknown numbers and wrong
 * codes are answered with toasts and leave the screen open.
 */
package cn.com.mirarex.vip;

import static cn.com.mirarex.vip.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each test has the test server that its requests and the
		// server.core lookups use.
		server();
	}

	@Test
	public void codeAndLoginOpenMainWithTheUsersCity() throws Exception {
		// signIn returns Main only after the code was requested and the login succeeded, so
		// everything below reads state left by a real login.
		Main main = signIn("13300000002");
		SharedPreferences data = main.getSharedPreferences("data", Context.MODE_PRIVATE);
		assertEquals("1002", data.getString("userid", null));
		assertEquals("李芳", data.getString("username", null));
		assertEquals("2", data.getString("usertypeid", null));
		assertEquals("2", data.getString("usercity", null));
		assertEquals("保定", text(main, R.id.tvcity));
		assertEquals("天翼客户俱乐部", text(main, R.id.title_name));
		assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.title_card).getVisibility());
		// remembered: the next start fills both fields
		Login again = open(Login.class, null);
		assertEquals("13300000002", text(again, R.id.user_edit));
		// The refilled password is the code the server issued for this number, read back through
		// server.core.codeFor.
		assertEquals(server.core.codeFor("13300000002"), text(again, R.id.psd_edit));
		// unticked: the next start keeps the box unticked and fills neither field
		((CheckBox) again.findViewById(R.id.rem_psd)).setChecked(false);
		Login third = open(Login.class, null);
		assertFalse(((CheckBox) third.findViewById(R.id.rem_psd)).isChecked());
		assertEquals("", text(third, R.id.user_edit) + text(third, R.id.psd_edit));
	}

	@Test
	public void codeRequestChecksTheNumber() throws Exception {
		Login login = open(Login.class, null);
		// Tapping with an empty number field is refused with a toast before anything is sent.
		click(login, R.id.get_psd_btn);
		assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
		((TextView) login.findViewById(R.id.user_edit)).setText("13900000000");
		click(login, R.id.get_psd_btn);
		// A number the server does not know gets a different toast, which arrives after the
		// request returns, hence the wait.
		waitForToast("不存在此手机号！");
	}

	@Test
	public void wrongCodeIsRefused() throws Exception {
		Login login = open(Login.class, null);
		((TextView) login.findViewById(R.id.user_edit)).setText("13300000001");
		click(login, R.id.get_psd_btn);
		waitForToast("发送成功，请稍后查收短信！");
		String code = server.core.codeFor("13300000001");
		((TextView) login.findViewById(R.id.psd_edit)).setText(code.equals("000000") ? "111111" : "000000");
		click(login, R.id.login_btn);
		waitForToast("登录帐号或验证码错误！");
		// A refused login keeps Login open and stores no userid.
		assertFalse(login.isFinishing());
		assertTrue(login.getSharedPreferences("data", Context.MODE_PRIVATE).getString("userid", null) == null);
	}
}
