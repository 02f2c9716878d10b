/*
 * Shows details for one application received as intent extras from the list screen: name, size,
 * description, icon and three screenshots. Clicking the button while it shows the download
 * background starts a thread that runs down_file. down_file streams the response to storage,
 * updates the activity fields fileSize and downLoadFileSize, and posts empty messages to the
 * activity Handler, which reads those fields on the UI thread to drive the bar and the percentage.
 * Thread failures go through downError, which posts -1 with an error text, and the button
 * background doubles as the download state.
 */
package cn.com.mirarex.vip;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.control.HomeBar;
import cn.com.mirarex.control.TitleBar;
import cn.com.mirarex.task.AsyncImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.ClientProtocolException;

public class VipAppInfo extends BaseUI {
	private TitleBar myTitleBar;
	private HomeBar myHomeBar;
	// 应用名称
	private TextView name;
	// 大小
	private TextView size;
	// 应用图标
	private ImageView image;
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	// 应用介绍
	private TextView about;
	// 下载
	private Button downBtn;
	// 进度条
	private ProgressBar bar;
	// 下载地址
	private String address;
	// 百分比
	private TextView sum;
	/**
	 * One loader instance serves the icon and all three screenshots.
	 */
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	/**
	 * Written by the download thread and read by the Handler when each message is handled, not
	 * when it was sent, so several queued messages may show the same latest value.
	 */
	private int downLoadFileSize;
	private int fileSize;
	// 顶部说明
	private String titleName = "天翼应用汇";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_app_info);
		myTitleBar = (TitleBar) findViewById(R.id.vip_app_info_titlebar);
		myHomeBar = (HomeBar) findViewById(R.id.vip_app_info_homebar);
		downBtn = (Button) findViewById(R.id.vip_app_info_downBtn);
		name = (TextView) findViewById(R.id.vip_app_info_name);
		size = (TextView) findViewById(R.id.vip_app_info_size);
		about = (TextView) findViewById(R.id.vip_app_info_about);
		image = (ImageView) findViewById(R.id.vip_app_info_image);
		image1 = (ImageView) findViewById(R.id.vip_app_info_image1);
		image2 = (ImageView) findViewById(R.id.vip_app_info_image2);
		image3 = (ImageView) findViewById(R.id.vip_app_info_image3);
		bar = (ProgressBar) findViewById(R.id.vip_app_down_pb);
		// 百分比
		sum = (TextView) findViewById(R.id.vip_app_down_sum);
		myTitleBar.setCommandImage(R.drawable.vip_1_sc);
		myTitleBar.setCommendVisible(false);
		myTitleBar.setTitleName(titleName);
		myTitleBar.setTitleNotice("欢迎访问天翼应用汇");
		myTitleBar.titleNotice.init(getWindowManager());

		// Requires the extras set by VipApp; the keys must match the ones used there.
		address = getIntent().getExtras().getString("appAddress");
		name.setText(getIntent().getExtras().getString("appName"));
		size.setText(getIntent().getExtras().getString("appSize"));
		about.setText(getIntent().getExtras().getString("appAbout"));
		setAppImage(image, getIntent().getExtras().getString("appImage"));
		setAppImage(image1, getIntent().getExtras().getString("appImage1"));
		setAppImage(image2, getIntent().getExtras().getString("appImage2"));
		setAppImage(image3, getIntent().getExtras().getString("appImage3"));
		
		//下载的核心实现
		downBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The same ConstantState comparison as the list screen, applied here to the
				// background set through setBackgroundResource.
				Drawable.ConstantState thisImage = downBtn.getBackground().getConstantState();
				Drawable.ConstantState downImage = getResources().getDrawable(R.drawable.vip_app_download).getConstantState();
				Drawable.ConstantState stopImage = getResources().getDrawable(R.drawable.vip_app_dowbn_stop).getConstantState(); 

				if (thisImage.equals(downImage)) {
				size.setVisibility(View.GONE);
				sum.setVisibility(View.VISIBLE);
				// 可见，不可见
				bar.setVisibility(View.VISIBLE);
				// With the stop background set, a second click reaches the empty stop branch
				// instead of starting another thread.
				downBtn.setBackgroundResource(R.drawable.vip_app_dowbn_stop);
				new Thread() {
					public void run() {
						try {
							down_file(address, "/vip/", handler);
						} catch (ClientProtocolException e) {
							e.printStackTrace();
							downError();
						} catch (IOException e) {
							e.printStackTrace();
							downError();
						}

					};
				}.start();
				}else if (thisImage.equals(stopImage)) {
					
				}
			}
		});
		// 返回按钮
		myTitleBar.setBackOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 更新UI
	Handler handler = new Handler() {
		// The Handler is created at field initialisation on the UI thread, so this runs on the
		// main thread.
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				// 获得长度，随后同样更新进度
				case 0:
					// Falls through to case 1, so the first message also sets progress 0 and shows
					// "0%".
					bar.setMax(fileSize);
				// 更新进度
				case 1:
					bar.setProgress(downLoadFileSize);
					// Example: 3072 bytes of 10240 gives 307200/10240 = 30, shown as "30%".
					// fileSize is never 0 here because down_file throws before posting any message
					// when the length is 0 or less.
					int result = (int) (downLoadFileSize * 100L / fileSize);
					sum.setText(result + "%");
					break;
				// 下载完成
				case 2:
				// 下载错误：同样恢复下载按钮
				case -1:
					// Only downError sets "error"; on message 2 it is null but unused.
					String error = msg.getData().getString("error");
					Toast.makeText(VipAppInfo.this, msg.what == 2 ? "文件下载完成" : error,
							2).show();;
					size.setVisibility(View.VISIBLE);
					bar.setVisibility(View.GONE);
					sum.setVisibility(View.GONE);
					downBtn.setBackgroundResource(R.drawable.vip_app_download);
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	// 通知下载错误
	private void downError() {
		// Called from the download thread's catch blocks and sent to the UI Handler.
		Message msg = new Message();
		msg.what = -1;
		msg.getData().putString("error", "文件下载失败");
		handler.sendMessage(msg);
	}

	/**
	 * Blocks on network and file I/O, so it must run off the UI thread as onClick arranges. It
	 * posts 0, then one 1 per chunk, then 2.
	 */
	public void down_file(String url, String path, Handler handler)
			throws IOException {
		InputStream is = null;
		FileOutputStream fos = null;
		/** 建立一个新的URL，包含一种协议的URL，URL和第一个参数表明发起的一个连接的Host */
		URL myURL = new URL(url);
		/** 获取本地连接 */
		URLConnection conn = myURL.openConnection();
		/** 链接服务器 */
		conn.connect();
		is = conn.getInputStream();
		fileSize = conn.getContentLength();
		// Rejecting an unknown length up front keeps the percentage division in the Handler from
		// dividing by zero, at the cost of failing servers that send no Content-Length.
		if (fileSize <= 0)
			throw new IOException("无法获知文件大小 ");
		if (is == null)
			throw new RuntimeException("stream is null");
		// 创建目录和文件
		FileUtils util = new FileUtils();
		util.creatSDDir(path);
		// The file name is the base name of the appName extra with no extension added. For
		// example, "x/y/Tool" becomes "Tool".
		File file = util.creatSDFile(path + new File(String.valueOf(getIntent().getExtras().getString("appName"))).getName());
		fos = new FileOutputStream(file);
		byte[] buf = new byte[1024];
		downLoadFileSize = 0;
		// 开始循环以流的形式写数据
		// 通知successful,正在下载条
		handler.sendEmptyMessage(0);
		try {
			do {
				int numread = is.read(buf);
				if (numread == -1) {
					break;
				}
				//文件读
				fos.write(buf, 0, numread);
				// Updated before the message is posted, so the Handler reads a total that includes
				// this chunk.
				downLoadFileSize += numread;
				// 更新进度条
				handler.sendEmptyMessage(1);
			} while (true);
		} finally {
			// Close errors are only logged; a read or write exception still propagates to the
			// caller's catch after this runs, while a clean loop goes on to post 2.
			try {
				fos.close();
				is.close();
			} catch (Exception ex) {
				Log.e("tag", "error: " + ex.getMessage(), ex);
			}
		}
		// 通知successful,现在读完了,下载完成
		handler.sendEmptyMessage(2);
	}

	/**
	 * A null path gets the placeholder at once. Otherwise a cached drawable is shown immediately,
	 * or the placeholder stays until the callback delivers an image, or null, which also yields
	 * the placeholder.
	 */
	private void setAppImage(final ImageView imageView, String path) {
		if (path == null) {
			imageView.setImageResource(R.drawable.shan);
		} else {
			Drawable cachedImage = asyncImageLoader.loadDrawable(path,
					new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl) {
							if (imageDrawable != null) {
								imageView.setImageDrawable(imageDrawable);
							} else {
								imageView.setImageResource(R.drawable.shan);
							}

						}
					});
			if (cachedImage == null) {
				imageView.setImageResource(R.drawable.shan);
			} else
				imageView.setImageDrawable(cachedImage);
		}
	}
}
