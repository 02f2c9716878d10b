/*
 * A reusable title bar that inflates the titlebar layout and offers setters for a city label, the
 * title text or image, a notice line, and back, command and card buttons. The command button also
 * works as a toggle: each set*Text method writes one fixed label, and each change* method reads
 * the current label to choose the next one. SpinnerBaseadapter serves spinner rows from a
 * CharSequence array, keeping each row's TextView in a ViewHolder stored in the row's tag.
 */
package cn.com.mirarex.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.mirarex.vip.R;

public class TitleBar extends LinearLayout {

	private TextView titleName;
	private TextView tvcity;
	public MyTextView titleNotice;  //标题栏下面的通知用的textview
    private LinearLayout noticeLayout;
    public Spinner spCity;
    private LinearLayout spLinear;
	private Button titleBack;
	private Button command;
	private Button card;
    
	public TitleBar(Context context,AttributeSet attrs){
		super(context,attrs);
	
		LayoutInflater.from(context).inflate(R.layout.titlebar, this);
		
		tvcity = (TextView)this.findViewById(R.id.tvcity);		
		titleName = (TextView)this.findViewById(R.id.title_name);
		titleNotice = (MyTextView)this.findViewById(R.id.title_notice);		

		noticeLayout = (LinearLayout)this.findViewById(R.id.notice_linearlayout);
		// The notice's startScroll is called during construction, before any text arrives through
		// setTitleNotice.
		titleNotice.startScroll();		
		titleBack = (Button)this.findViewById(R.id.title_back);
		command  = (Button)this.findViewById(R.id.title_command);
		card = (Button)this.findViewById(R.id.title_card);
		
		spLinear = (LinearLayout)this.findViewById(R.id.sp_layout);

	}
	
	public void setTvcityText(String text){
		tvcity.setText(text);
	}
	
	
	public void setTitleName(CharSequence titlename){
		titleName.setText(titlename);
	}
	
	public void setTitleImage(int resid){
	    titleName.setBackgroundResource(resid);
	}

	public void setTitleNotice(CharSequence titlenotice){
		titleNotice.setText(titlenotice);
	}

	public void setTvcityOnClickListener(OnClickListener listener){
		tvcity.setOnClickListener(listener);
	}
	
	public void setBackImage(int resid){
		titleBack.setBackgroundResource(resid);
	}
	public void setCommandImage(int resid){
		command.setBackgroundResource(resid);
	}
	public void setCardImage(int resid){
		card.setBackgroundResource(resid);
	}
	
	/**
	 * INVISIBLE keeps the space of the spinner area, so the rest of the bar does not shift when it
	 * is hidden.
	 */
	public void setSpCityVisible(boolean flag){
		if(flag){
			spLinear.setVisibility(View.VISIBLE);
		}else{
			spLinear.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * GONE removes the notice from layout entirely, unlike the INVISIBLE used for the spinner
	 * area.
	 */
	public void setNoticeVisible(boolean flag){
		if(flag){
			titleNotice.setVisibility(View.VISIBLE);
		}else{
			titleNotice.setVisibility(View.GONE);
		}
	}
	
	public void setNoticeLayoutVisible(boolean flag){
		if(flag){
			noticeLayout.setVisibility(View.VISIBLE);
		}else{
			noticeLayout.setVisibility(View.GONE);
		}
	}
	
	
	public void setTitleBackVisible(boolean flag){
		if(flag){
			titleBack.setVisibility(View.VISIBLE);
		}else{
			titleBack.setVisibility(View.GONE);
		}
	}
	
/**
 * Hides the command button but keeps its space; setCommendGone below collapses it with GONE
 * instead.
 */
public void setCommendVisible(boolean flag){
		
		if(flag){
			command.setVisibility(View.VISIBLE);
		}else{
			command.setVisibility(View.INVISIBLE);
		}
	}

   public void setCommendGone(boolean flag){   	
		if(flag){
			command.setVisibility(View.VISIBLE);
		}else{
			command.setVisibility(View.GONE);
		}
	}
	
 public void setCardVisible(boolean flag){
		if(flag){
			card.setVisibility(View.VISIBLE);
		}else{
			card.setVisibility(View.GONE);
		}
		
	}

   /**
    * The INVISIBLE counterpart of setCardVisible, which uses GONE.
    */
   public void setCardInvisible(boolean flag){
	   if(flag){
		   card.setVisibility(View.VISIBLE);
	   }else{
		   card.setVisibility(View.INVISIBLE);
	   }   
  }   
 
 
	public void setCommandOnClickListener(OnClickListener onClickListener){
		command.setOnClickListener(onClickListener);
	}
	
	public void setCardOnClickListener(OnClickListener onClickListener){
		card.setOnClickListener(onClickListener);
	}
	
	//改变指令文本
	public void setCommandCityText(){
		command.setText("城市");
	}
	public void setCommandTypeText(){
		command.setText("类别");
	}
	/**
	 * "城市" becomes "类别"; any other label, including "类别" or an empty one, becomes "城市", so
	 * repeated calls alternate between the two.
	 */
	public void changeCommandText(){
		if(command.getText().equals("城市"))
			setCommandTypeText();
		else if(command.getText()=="类别")
			setCommandCityText();
		else
			setCommandCityText();
	}

	public void setCommandActivityOldText(){
		command.setText("往期");
	}
	public void setCommandActivityNewText(){
		command.setText("近期");
	}
	/**
	 * "往期" becomes "近期"; every other label becomes "往期".
	 */
	public void changeCommandActivityText(){
		if(command.getText().equals("往期"))
			setCommandActivityNewText();
		else if(command.getText()=="近期")
			setCommandActivityOldText();
		else
			setCommandActivityOldText();
	}
	
	public void setCommandCompanyText(){
		command.setText("类别");
	}
	public void setCommandRecommendText(){
		command.setText("推荐");
	}
	public void setCommandPopularityText(){
		command.setText("人气");
	}
	/**
	 * Cycles through three labels: "类别" → "推荐" → "人气" → "类别". A label outside these three is left
	 * unchanged. Because setCommandTypeText also writes "类别", this cycle can carry on from that
	 * label.
	 */
	public void changeCommandCompanyText(){
		if(command.getText().equals("类别"))
			setCommandRecommendText();
		else if(command.getText().equals("推荐"))
			setCommandPopularityText();
		else if(command.getText().equals("人气"))
			setCommandCompanyText();
	}
	
	public void setCommandShopText(){
		command.setText("商家");
	}
	public void setCommandCouponText(){
		command.setText("优惠");
	}
	/**
	 * "商家" becomes "优惠"; every other label becomes "商家".
	 */
	public void changeCommandCollectText(){
		if(command.getText().equals("商家"))
			setCommandCouponText();
		else if(command.getText()=="优惠")
			setCommandShopText();
		else
			setCommandShopText();
	}
	
	
	public void setCommandMapText(){
		command.setText("地图");
	}
	public void setCommandMapListText(){
		command.setText("列表");
	}
	/**
	 * "地图" becomes "列表"; every other label becomes "地图".
	 */
	public void changeCommandMapText(){
		if(command.getText().equals("地图"))
			setCommandMapListText();
		else if(command.getText()=="列表")
			setCommandMapText();
		else
			setCommandMapText();
	}
	
	public void setCollectText(){
		command.setText("收藏");
	}

	
	
	
	
	/**
	 * toString gives the caller a String, so the result can be compared with equals against the
	 * fixed labels.
	 */
	public String getCommandText()
	{
		return command.getText().toString();
	}
	

	public void setCommandText(CharSequence charSequence)
	{
		command.setText(charSequence);
	}
	
	public void setBackOnClickListener(OnClickListener listener){
		
		titleBack.setOnClickListener(listener);
		
	}
	
	/**
	 * getCount uses the array's length, so the array passed in must not be null.
	 */
	public static class SpinnerBaseadapter extends BaseAdapter{
		private Context context;
		private LayoutInflater myInflater;
		private CharSequence[] array;
		public SpinnerBaseadapter(Context c, CharSequence[] carray){
			context = c;
			myInflater = LayoutInflater.from(context);
			array = carray;
		}
		@Override
		public int getCount() {
			return array.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * A recycled row already holds its ViewHolder in its tag, so only newly inflated rows pay
		 * for findViewById.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = myInflater.inflate(R.layout.spinner_item, null);
				holder = new ViewHolder();

				holder.spTextView = (TextView) convertView.findViewById(R.id.spinner_item);
				
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}	
			// position must lie between 0 and array.length minus 1, which getCount keeps true for
			// rows the spinner requests.
			holder.spTextView.setText(array[position]);
			return convertView;
		}
		
	}
	
	/**
	 * Caches the row's TextView so that getView can fill a reused row without searching its views
	 * again.
	 */
	static class ViewHolder {
		TextView spTextView;
	}
	
}
