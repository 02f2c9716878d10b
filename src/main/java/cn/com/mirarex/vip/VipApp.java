/*
 * Shows a list of applications fetched in the background for the current user. Each row has an
 * icon, a size and a button that either launches the already installed package or downloads its
 * APK. GetVipAppList runs the request off the UI thread, appends the results to the shared vaList
 * and binds a VipAppList adapter over that same list. Tapping a row passes that entry's fields to
 * VipAppInfo. A row's button creates a Downloader whose DownloadThread streams the file to storage
 * and posts progress to that row's Handler, which updates the bar and percentage and starts the
 * package installer when the download completes.
 */
package cn.com.mirarex.vip;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.api.VipApplicationResponse;
import cn.com.mirarex.api.Vipapi;
import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.model.VipApplication;
import cn.com.mirarex.task.AsyncImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class VipApp extends BaseUI {
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	private Resources myResources;
	private Looper looper;
	// 应用信息列表
	private ListView myListView;
	// list填充数据
	private List<VipApplication> vaList = new ArrayList<VipApplication>();;
	// 顶部说明
	private String titleName = "天翼应用汇";
	/**
	 * Activity-wide flags that every DownloadThread reads on each chunk, so pause() or stop() on
	 * any Downloader affects all rows' downloads at once.
	 */
	private boolean isPause;
	private boolean isStop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_app);
		myTitleBar = (TitleBar) findViewById(R.id.vip_app_titlebar);
		myHomeBar = (HomeBar) findViewById(R.id.vip_app_homebar);
		myTitleBar.setCommandImage(R.drawable.vip_1_sc);
		myTitleBar.setCommendVisible(false);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("欢迎访问天翼应用汇");
		myTitleBar.titleNotice.init(getWindowManager());
		myResources = this.getResources();
		myListView = (ListView) findViewById(R.id.vip_app_listview);
		// 执行后台加载ListView对象
		new GetVipAppList().execute();
		looper = Looper.myLooper();
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				// 传递ID 到下一个网页
				intent.putExtra("appId", vaList.get(position).getId());
				intent.putExtra("appName", vaList.get(position).getName());
				intent.putExtra("appSize", vaList.get(position).getSize());
				intent.putExtra("appAddress", vaList.get(position).getAddress());
				intent.putExtra("appImage", vaList.get(position).getIcon());
				intent.putExtra("appImage1", vaList.get(position).getImageFirst());
				intent.putExtra("appImage2", vaList.get(position).getImageSecond());
				intent.putExtra("appImage3", vaList.get(position).getImageThird());
				intent.putExtra("appAbout", vaList.get(position).getAbout());
				// VipAppInfo reads these extras back by the same keys, so renaming a key here
				// requires the same change there.
				intent.setClass(VipApp.this, VipAppInfo.class);
				startActivity(intent);
			}
		});
		// 返回按钮
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * onPreExecute shows the progress dialog, doInBackground does the network call off the UI
	 * thread, and onPostExecute dismisses the dialog and renders the result on the UI thread.
	 */
	class GetVipAppList extends
			AsyncTask<Void, Void, VipApplicationResponse> {

		@Override
		protected VipApplicationResponse doInBackground(Void... params) {
			// A null result covers both "no network" and a null reply from the API, and
			// onPostExecute reports both as a connection problem.
			VipApplicationResponse response = null;
			if (isNetworkConnected()) {
				Vipapi api = new Vipapi();
				response = api.getVipApplication(GetUserId());
			}
			return response;

		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在加载，请稍候...");
		}

		@Override
		protected void onPostExecute(VipApplicationResponse result) {
			dismissProgressDialog();
			if (result == null) {
				showResult("请检查网络连接！");
			} else {
				showResult(result);
			}

		}

		private void showResult(VipApplicationResponse result) {
			// Result codes are compared as strings: "0" appends every returned entry and rebinds,
			// "1" shows the no-information toast, and any other code shows the load-failure toast.
			if (result.getCode().equals("0")) {
				// Entries are appended to whatever vaList already holds rather than replacing it.
				for (VipApplication va : result.getVipApplication()) {
					vaList.add(va);
				}
				VipAppList adapter = new VipAppList(VipApp.this, vaList);
				// 清空缓存，否则绑定会出现多次
				myListView.clearChoices();
				myListView.setAdapter(adapter);
			} else if (result.getCode().equals("1")) {
				showResult("没有可以查看的信息！");
			} else {
				showResult("加载失败！");
			}
		}

		private void showResult(String result) {
			Toast.makeText(VipApp.this, result, Toast.LENGTH_SHORT).show();
		}

	}

	// ListView 选项单元

	class VipAppList extends BaseAdapter {

		/**
		 * Holds only the Downloader from the most recent button click in any row, because each
		 * click replaces it.
		 */
		private Downloader downloader;
		private List<VipApplication> items;
		private LayoutInflater mInflater;
		private Context myContext;
		private AsyncImageLoader asyncImageLoader;

		public VipAppList(Context context, List<VipApplication> items) {
			this.items = items;
			this.myContext = context;
			mInflater = LayoutInflater.from(context);
			asyncImageLoader = new AsyncImageLoader();

		}

		public int getCount() {
			return items.size();
		}

		/**
		 * Returns the index itself rather than the VipApplication, and getItemId does the same.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new row on every call instead of reusing convertView, so each row gets its
		 * own holder, Handler and click listener bound to this position's app.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LinearLayout itemView = (LinearLayout) mInflater.inflate(
					R.layout.vip_app_list_item, null);
			final ViewHolderUser holder = new ViewHolderUser();
			holder.name = (TextView) itemView
					.findViewById(R.id.vip_app_list_item_app_name);
			holder.size = (TextView) itemView
					.findViewById(R.id.vip_app_list_item_app_size);
			holder.image = (ImageView) itemView
					.findViewById(R.id.vip_app_list_item_app_image);
			holder.imageBtn = (ImageButton) itemView
					.findViewById(R.id.vip_app_list_item_app_down_image);
			// 进度条
			holder.progressBar = (ProgressBar) itemView
					.findViewById(R.id.vip_app_down_pb);
			// 百分比
			holder.sum = (TextView) itemView.findViewById(R.id.vip_app_down_sum);
			itemView.setTag(holder);

			final VipApplication app = items.get(position);
			holder.name.setText(app.getName());
			holder.size.setText(app.getSize());

			// 需要下载的内容
			if (app.getIcon() == null) {
				holder.image.setImageResource(R.drawable.logo);
			} else if (app.getIcon().contains(".jpg")
					|| app.getIcon().contains(".JPG")
					|| app.getIcon().contains(".bmp")
					|| app.getIcon().contains(".BMP")
					|| app.getIcon().contains(".png")
					|| app.getIcon().contains(".PNG")) {
				// Reached only when the icon string contains one of the six exact-case extensions
				// anywhere in it. For example, ".../a.PNG" and ".../a.png?v=2" qualify, while
				// ".../a.Png" and ".../a.gif" fall through to the placeholder branch. A non-null
				// return is shown at once; otherwise the placeholder stays until the callback
				// supplies an image, or null, which also yields the placeholder.
				Drawable cachedImage = asyncImageLoader.loadDrawable(app
						.getIcon(), new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl) {
						if (imageDrawable != null) {
							holder.image.setImageDrawable(imageDrawable);
						} else {
							holder.image.setImageResource(R.drawable.logo);
						}
					}
				});
				if (cachedImage == null)
					holder.image.setImageResource(R.drawable.logo);
				else
					holder.image.setImageDrawable(cachedImage);
			} else {
				holder.image.setImageResource(R.drawable.logo);
			}
				
			
			
			// 检测软件是否安装
			PackageManager pckMan = VipApp.this.getPackageManager();
			// Scans every installed package each time a row is built; on a name match the button
			// shows the open drawable, otherwise it keeps whatever drawable the layout gives it.
			List<PackageInfo> packs = pckMan.getInstalledPackages(0);
			for (int i = 0; i < packs.size(); i++) {
				PackageInfo p = packs.get(i);
				if (p.packageName.equals(app.getPackageName())) {
					Log.v("wx", p.packageName + "@包名");
					holder.imageBtn.setImageDrawable(myContext.getResources().getDrawable(R.drawable.vip_app_open));
				}
			}

			// 初始下载控件
			holder.imageBtn.setFocusable(false);
			holder.imageBtn.setOnClickListener(new View.OnClickListener() {
				// Created with the no-argument constructor while getView runs on the UI thread, so
				// handleMessage runs on the main thread and may touch this row's views.
				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// The message protocol is: 0 carries "fileLen", 1 carries "done" and
						// "size", and both 2 (finished) and -1 (failed) carry "name".
						switch (msg.what) {
						// 获取文件大小
						case 0:
							int fileLen = msg.getData().getInt("fileLen");
							holder.progressBar.setMax(fileLen);
							break;
						// 更新进度
						case 1:
							int done = msg.getData().getInt("done");
							int totalSize = msg.getData().getInt("size");
							// Example: done=51200 and size=204800 gives 51200*100/204800 = 25,
							// shown as "25%". The long multiply keeps done*100 from overflowing
							// int once more than about 21 MB has arrived. A size of 0 or less,
							// such as an unknown content length of -1, leaves the text empty.
							holder.sum.setText(totalSize > 0 ? (done * 100L / totalSize) + "%" : "");
							holder.progressBar.setProgress(done);
							break;
						// 下载完成
						case 2:
						// 下载失败：同样恢复下载按钮，不进入安装
						case -1:
							String name = msg.getData().getString("name");
							Toast.makeText(myContext, name + (msg.what == 2 ? "下载完成" : "下载失败"),
									Toast.LENGTH_SHORT).show();
							holder.size.setVisibility(View.VISIBLE);
							holder.sum.setVisibility(View.GONE);
							holder.progressBar.setVisibility(View.GONE);
							holder.imageBtn.setImageDrawable(myContext.getResources().getDrawable(R.drawable.vip_app_download));
							// A failure stops here, after the row has been reset to its download
							// state, so the installer is only opened on message 2.
							if (msg.what == -1)
								break;
							// 进入安装
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// Expects the file at /sdcard/vip/<name>.apk, where name is the base
							// name that DownloadThread put into its completion message.
							intent.setDataAndType(Uri.fromFile(new File("/sdcard/vip/" + name + ".apk")),
									"application/vnd.android.package-archive");
							myContext.startActivity(intent);
							break;
						}
					}
				};

				public void onClick(View v) {
					holder.imageBtn.getDrawable();
					// A fresh Downloader is bound to this row's Handler on each click, so its
					// progress messages reach only this row.
					downloader = new Downloader(myContext, handler);
					//用setBackgroundResource 每一次图片路径都不一样
					Drawable.ConstantState thisImage = holder.imageBtn.getDrawable().getConstantState();
					Drawable.ConstantState openImage = getResources().getDrawable(R.drawable.vip_app_open).getConstantState();
					Drawable.ConstantState downImage = getResources().getDrawable(R.drawable.vip_app_download).getConstantState();
					Drawable.ConstantState stopImage = getResources().getDrawable(R.drawable.vip_app_dowbn_stop).getConstantState(); 
					// Any exception while resolving or starting the launch intent is reported as
					// an open-failure toast.
					if (thisImage.equals(openImage)) 
					{
						
						try {
							Intent intent = getPackageManager().getLaunchIntentForPackage(app.getPackageName());
							startActivity(intent);
						} catch (Exception e) {
							Toast.makeText(VipApp.this, "打开失败", Toast.LENGTH_LONG).show();
						}
					}
					//进入下载
					else if (thisImage.equals(downImage)) {
						// Switching to the stop drawable first means a second click lands in the
						// stop branch and does not start a second download.
						holder.imageBtn.setImageDrawable(myContext.getResources().getDrawable(R.drawable.vip_app_dowbn_stop));
						holder.sum.setVisibility(View.VISIBLE);
						holder.size.setVisibility(View.GONE);
						holder.progressBar.setVisibility(View.VISIBLE);
						try {
							// Only building the URL can fail synchronously here; connection and
							// I/O errors happen inside DownloadThread and are reported through
							// fail() from there.
							downloader.download(app.getAddress(),
									"/vip/", app.getName());
						} catch (Exception e) {
							e.printStackTrace();
							// Posts -1 so the Handler restores the size text and the download
							// button.
							downloader.fail();
						}
					}
					//进入暂停
					else if (thisImage.equals(stopImage)) {
						
					}
				}
			});

			return itemView;
		}

	}

	static class ViewHolderUser {
		// 名称
		TextView name;
		// 大小
		TextView size;
		// 应用图标
		ImageView image;
		// 下载按钮
		ImageButton imageBtn;
		// 进度条
		ProgressBar progressBar;
		// 百分比
		TextView sum;
	}

	// 文件下载用

	class Downloader {
		// 文件大小
		private int fileSize;
		private Handler handler;
		private Context context;
		private String url;
		private String path;
		/**
		 * Set by download() and read by fail(); it is the raw app name, while DownloadThread's
		 * completion message uses its trimmed base name.
		 */
		private String name;
		private InputStream is;
		private FileOutputStream fos;

		public Downloader(Context context, Handler handler) {
			this.handler = handler;
			this.context = context;
		}

		public void download(String url, String path, String name)
				throws Exception {
			this.url = url;
			this.path = path;
			this.name = name;
			URL myURL = new URL(url);
			// 连接和文件大小都在下载线程中获取，不在UI线程联网
			new DownloadThread(myURL, path, name).start();
		}

		// 通知调用者，下载失败
		public void fail() {
			Message msg = new Message();
			msg.what = -1;
			msg.getData().putString("name", name);
			handler.sendMessage(msg);
		}

		/**
		 * Only sets the shared flag; the download thread checks it after each read and then blocks
		 * in wait() on its output stream.
		 */
		public void pause() {
			isPause = true;
		}

		// 恢复下载
		public void resume() {

			isPause = false;
			fos.notifyAll();

		}

		// 停止下载
		public void stop() {
			isStop = true;
		}

		private final class DownloadThread extends Thread {

			private URL myURL;
			private String path;
			private String name;

			// 记录文件大小
			private int fileSize;
			// 已下载的大小
			private int downLoadFileSize;

			// 构造方法
			public DownloadThread(URL myURL, String path, String name) {
				this.myURL = myURL;
				this.path = path;
				// Keeps only the last path component: "a/b/Game" becomes "Game", and a null name
				// becomes "null" through String.valueOf.
				this.name = new File(String.valueOf(name)).getName();
			}

			@Override
			public void run() {
				try {
					// Connecting and reading the length both happen on this thread, keeping
					// network work off the UI thread.
					URLConnection conn = myURL.openConnection();
					conn.connect();
					is = conn.getInputStream();

					FileUtils util = new FileUtils();
					util.creatSDDir(path);
					File file = util.creatSDFile(path + name + ".apk");
					FileOutputStream fos = new FileOutputStream(file);
					// getContentLength returns -1 when the server sends no length, which the
					// Handler's size guard turns into a blank percentage.
					fileSize = conn.getContentLength();

					// 通知调用者，获取文件大小
					Message msg = new Message();
					msg.what = 0;
					msg.getData().putInt("fileLen", fileSize);
					handler.sendMessage(msg);

					// Each 10 KB read posts one progress message carrying the running total.
					byte[] buf = new byte[10240];
					int len;

					try {
						while ((len = is.read(buf)) != -1) {
							if (isPause) {

								try {

									// wait() requires holding the monitor of the same object, so
									// the thread locks its local stream before waiting on it.
									synchronized (fos) {

										fos.wait();

									}

								} catch (InterruptedException e) {

									e.printStackTrace();

								}
								// isStop is only examined after a paused wait returns.
								if (isStop) {
									is.close();
									fos.close();
								}
							}
							fos.write(buf, 0, len);
							downLoadFileSize += len;
							// 通知调用者，更新进度
							msg = new Message();
							msg.what = 1;
							msg.getData().putInt("done", downLoadFileSize);
							msg.getData().putInt("size", fileSize);
							handler.sendMessage(msg);
						}
					} finally {
						// Closing in finally releases both streams whether the loop ends normally
						// or a read or write throws.
						is.close();
						fos.close();
					}
					// 通知调用者，下载完成
					msg = new Message();
					// Completion is posted only after the loop and the closes have finished
					// without an exception.
					msg.what = 2;
					msg.getData().putString("name", name);
					handler.sendMessage(msg);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
					fail();
				} catch (IOException e) {
					e.printStackTrace();
					fail();
				}
			}
		}
	}

}
