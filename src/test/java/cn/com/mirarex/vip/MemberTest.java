/*
 * Exercises the member screens reached from Main's grid and from the Member screen's buttons. Each
 * helper clicks a grid tile, a list row or a button, then uses follow to build the activity that
 * the click started, so one test can walk several screens in a row. Some tests sign in first so
 * the screens have a user, and others open a screen directly with open. Expected texts come from
 * the app's string and array resources, which keeps the tests tied to the resources rather than to
 * copies of them.
 */
package cn.com.mirarex.vip;

import static cn.com.mirarex.vip.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Member pages, points pages, club introduction and e-magazine, reached from Main's grid. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

	/**
	 * The address that both points screens are expected to load into their WebViews.
	 */
	static final String POINTS_PAGE = "https://waphe.189.cn/menu/menu!toPage.action";

	/** Clicks a tile of Main's grid and builds the screen it starts. */
	static <T extends Activity> T tile(Main main, int position, Class<T> screen) {
		((GridView) main.findViewById(R.id.gridView)).performItemClick(null, position, position);
		return follow(main, screen);
	}

	/**
	 * Same as tile, but for any AdapterView found by id: it clicks the row at position and builds
	 * the screen that the click started.
	 */
	static <T extends Activity> T row(Activity from, int list, int position, Class<T> screen) {
		((AdapterView<?>) from.findViewById(list)).performItemClick(null, position, position);
		return follow(from, screen);
	}

	/**
	 * Text of view id inside row position of the ListView with id list.
	 */
	static String rowText(Activity a, int list, int position, int id) {
		return TestSupport.rowText((ListView) a.findViewById(list), position, id);
	}

	/**
	 * The resource string run through BaseUI.ToDBC, so the expected value has the form the info
	 * screens are asserted to show.
	 */
	private static String string(Activity a, int id) {
		return BaseUI.ToDBC(a.getString(id));
	}

	@Test
	public void memberServicesListTheLevelsAndOpenTheServiceText() throws Exception {
		Member member = tile(signIn("13300000001"), 0, Member.class);
		click(member, R.id.service_content);
		MemberServices services = follow(member, MemberServices.class);
		String[] names = services.getResources().getStringArray(R.array.member_services);
		// The list has one row per entry of the member_services array.
		assertEquals(names.length, ((ListView) services.findViewById(R.id.member_services_list_listview)).getAdapter().getCount());
		// The separate header list carries the column title in its first row.
		assertEquals("服务项目", rowText(services, R.id.member_services_listview_top, 0, R.id.service_top));
		assertEquals(names[12], rowText(services, R.id.member_services_list_listview, 12, R.id.memeber_services_name));
		MemberServicesInfo info = row(services, R.id.member_services_list_listview, 12, MemberServicesInfo.class);
		// The detail text is the member_services_info entry at the same index, after the same
		// BaseUI.ToDBC conversion.
		assertEquals(BaseUI.ToDBC(services.getResources().getStringArray(R.array.member_services_info)[12]), text(info, R.id.member_service));
		assertEquals("钻石卡会员  金卡会员", text(info, R.id.member_right));
	}

	/** The markers of a service row name the same levels as its detail page. */
	@Test
	public void serviceRowsAndDetailsAgreeOnTheLevels() {
		MemberServices services = open(MemberServices.class, null);
		ListView list = (ListView) services.findViewById(R.id.member_services_list_listview);
		// markers and levels are parallel, so a visible markers[m] means levels[m] is shown;
		// expected[i] is the level list for the sample row positions[i].
		int[] markers = { R.id.member_diamond, R.id.member_gold, R.id.member_silver, R.id.member_life };
		String[] levels = { "钻石卡会员", "金卡会员", "银卡会员", "翼生活" };
		int[] positions = { 0, 1, 2, 10, 11, 16, 17 };
		String[] expected = { "钻石卡会员 金卡会员 银卡会员 翼生活", "钻石卡会员 金卡会员 银卡会员 翼生活", "钻石卡会员 金卡会员 银卡会员",
				"钻石卡会员 金卡会员 银卡会员", "钻石卡会员 金卡会员", "钻石卡会员 金卡会员", "钻石卡会员" };
		for (int i = 0; i < positions.length; i++) {
			View row = TestSupport.row(list, positions[i]);
			// Joins the names of the visible markers in marker order with single spaces; for
			// example, diamond and gold visible give those two names with one space between them.
			String shown = "";
			for (int m = 0; m < markers.length; m++)
				if (row.findViewById(markers[m]).getVisibility() == View.VISIBLE)
					shown += (shown.isEmpty() ? "" : " ") + levels[m];
			assertEquals("row " + positions[i], expected[i], shown);
			// The detail page opened with the same position extra must name the same levels; runs
			// of spaces are collapsed because the page separates names with two spaces, as the
			// first test shows.
			MemberServicesInfo info = open(MemberServicesInfo.class, new Intent().putExtra("position", positions[i]));
			assertEquals("detail " + positions[i], expected[i], text(info, R.id.member_right).replaceAll(" +", " "));
		}
	}

	@Test
	public void memberGradesShowTheLevelsAndNotes() {
		Member member = open(Member.class, null);
		click(member, R.id.service_level);
		MemberGrades grades = follow(member, MemberGrades.class);
		ListAdapter table = ((ListView) grades.findViewById(R.id.member_grades_list)).getAdapter();
		// Three grade rows; row 1 is the gold card with its points range.
		assertEquals(3, table.getCount());
		assertEquals("金卡", rowText(grades, R.id.member_grades_list, 1, R.id.member_grades_item_card));
		assertEquals("3600分<=E<6000分", rowText(grades, R.id.member_grades_list, 1, R.id.member_grades_item_points));
		assertEquals(grades.getString(R.string.member_grades_E2), text(grades, R.id.view));
		assertEquals(grades.getString(R.string.member_grades_attention3), text(grades, R.id.attention3));
		// ip1 is hidden on this page while ip2 shows member_rules4_3.
		assertEquals(View.GONE, grades.findViewById(R.id.ip1).getVisibility());
		assertEquals(grades.getString(R.string.member_rules4_3), text(grades, R.id.ip2));
	}

	@Test
	public void memberRulesOpenEachSectionsText() {
		Member member = open(Member.class, null);
		click(member, R.id.service_rule);
		MemberRules rules = follow(member, MemberRules.class);
		// Row 1 is the cancellation section, and its page fills the text1 to text5 views from the
		// member_rules2 strings.
		assertEquals("2.会员资格取消", rowText(rules, R.id.member_rules_list_listview, 1, R.id.member_rules_list_item_rules));
		MemberRulesInfo cancel = row(rules, R.id.member_rules_list_listview, 1, MemberRulesInfo.class);
		assertEquals(string(cancel, R.string.member_rules2_1), text(cancel, R.id.text1));
		assertEquals(string(cancel, R.string.member_rules2_5), text(cancel, R.id.text5));
		// Row 0's page uses text1 as a plain heading and puts member_rules1 in text2.
		MemberRulesInfo validity = row(rules, R.id.member_rules_list_listview, 0, MemberRulesInfo.class);
		assertEquals("会员有效期", text(validity, R.id.text1));
		assertEquals(string(validity, R.string.member_rules1), text(validity, R.id.text2));
		MemberRulesInfo duties = row(rules, R.id.member_rules_list_listview, 2, MemberRulesInfo.class);
		assertEquals(string(duties, R.string.member_rules3_4), text(duties, R.id.text4));
	}

	@Test
	public void memberCardButtonOpensTheCardDescription() {
		Member member = open(Member.class, null);
		click(member, R.id.service_card);
		MemberCards cards = follow(member, MemberCards.class);
		assertEquals(cards.getString(R.string.member_cards2), text(cards, R.id.cardtext));
	}

	@Test
	public void pointsTilesShowThePointsPage() throws Exception {
		Main main = signIn("13300000003");
		// Tile 3 opens Credit, and both its layout and its button start CreditInfo, which loads
		// POINTS_PAGE; for the second click the test only checks which screen started.
		Credit credit = tile(main, 3, Credit.class);
		click(credit, R.id.layout_credit);
		CreditInfo info = follow(credit, CreditInfo.class);
		assertEquals(POINTS_PAGE, shadowOf((WebView) info.findViewById(R.id.report_webview)).getLastLoadedUrl());
		click(credit, R.id.button_jifen);
		follow(credit, CreditInfo.class);
		// Tile 6 opens IntegralService, which has its own title but loads the same page.
		IntegralService service = tile(main, 6, IntegralService.class);
		assertEquals("积分服务", text(service, R.id.title_name));
		assertEquals(POINTS_PAGE, shadowOf((WebView) service.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void introductionAndMagazineTilesOpenTheirPages() throws Exception {
		Main main = signIn("13300000004");
		ClubIntroduction intro = tile(main, 10, ClubIntroduction.class);
		ArrayList<View> found = new ArrayList<View>();
		// Exactly one view anywhere in the window shows the introduction string.
		intro.getWindow().getDecorView().findViewsWithText(found, intro.getString(R.string.introduction), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		EProceedings magazine = tile(main, 11, EProceedings.class);
		assertEquals("电子会刊", text(magazine, R.id.title_name));
		// Tile 11 opens the magazine screen, and its read button is visible.
		assertEquals(View.VISIBLE, magazine.findViewById(R.id.read).getVisibility());
	}
}
