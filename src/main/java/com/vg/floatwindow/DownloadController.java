/*
 * Drives the detail screen for one ad. The constructor queues icon and screenshot downloads, fills
 * a DetailView, and posts a recommendation load to run 400 ms later. Downloaded images reach
 * ImageHandler and progress messages reach ProgressHandler. Recommendations and finished results
 * arrive through the LoadListener and ResultListener callbacks, and each of these paths is
 * filtered by the ad's advertId. Both handlers are built with the default Handler constructor, so
 * they run on the thread that created this controller.
 */
package com.vg.floatwindow;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.vg.ccp.download.DownloadTask;
import com.vg.ccp.download.DownloadTaskManager;
import com.vg.ccp.model.AdBody;
import com.vg.ccp.model.RecommendAdBody;
import com.vg.ccp.net.LoadListener;
import com.vg.ccp.resource.AppHelper;
import com.vg.ccp.resource.StringTable;
import com.vg.ccp.ui.DetailView;

import java.io.File;

/**
 * @Description: 详情页面对下载、安装等操作的控制类
 */
public final class DownloadController implements LoadListener,
		ResultListener {

	StringBuffer textBuffer = new StringBuffer();

	AdBody item;

	public DetailView view;
	Activity activity;

	/**
	 * Number of screenshot URLs, set by queueDownloads; it stays 0 when captureUrls splits to
	 * null.
	 */
	private int count;

	private Handler progressHandler = new ProgressHandler(DownloadController.this);

	private Handler imageHandler = new ImageHandler(DownloadController.this);

	private View.OnClickListener itemClickListener = new ActionClickListener(DownloadController.this);

	public DownloadController(Activity activity, final AdBody item,
			String path) {
		this.activity = activity;
		this.item = item;
		view = new DetailView(activity);
		// 下载相关
		queueDownloads(this.item);
		// 数据
		view.setBody(this.item.body);
		view.setTitle(this.item.title);
		view.setApkName(this.item.apkName);
		// count is valid here only because queueDownloads above has already split captureUrls.
		view.setCaptureCount(count);
		view.setAppType(this.item.appType);
		view.setAppSize(this.item.appSize);

		// 控件事件
		view.setActionClickListener(itemClickListener);
		// 延迟加载详情数据
		imageHandler.postDelayed(new LoadRunnable(DownloadController.this,path),400);

		// Registers for progress and result events and sets the initial status text, after the
		// view is filled.
		init();
	}

	/**
	 * Returns the second-to-last path segment as a number, for example ".../123/a.png" gives 123.
	 * Null, empty, slashless or non-numeric input gives -1. ImageHandler compares the result with
	 * advertId.
	 */
	static int parseAdvertId(String url) {
		int index = -1;
		if (url != null && (url == null || !url.equals(""))) {
			int offSet = url.lastIndexOf("/");
			try {
				// With a single slash, start is -1, so everything before that slash becomes the id
				// text; for example "123/a.png" gives 123.
				int start = url.substring(0, offSet).lastIndexOf("/");
				String idStr = url.substring(start + 1, offSet);
				index = Integer.valueOf(idStr);
			} catch (Exception e) {
			}
		}
		return index;
	}
	

	/**
	 * Tags the icon task with -1 and each screenshot task with its index from 0, which
	 * ImageHandler uses to choose between setIcon and setCapture.
	 */
	private void queueDownloads(AdBody ad) {
		// Queue the image(s) download
		DownloadListener callback = new DownloadListener(activity, ad, imageHandler);
		String url = ad.iconUrl;
		String path = AppHelper.getFileName(url);
		File file = AppHelper.getCacheFile(path, ad.advertId);
		DownloadTask iconItem = new DownloadTask(url, file, 0);
		iconItem.setTag(Integer.valueOf(-1));
		// 加入要下载的图片列表中，里面会自动处理重复
		TaskUtils.loadItem(activity, iconItem, callback);

		// Queue capture(s) download
		callback = new DownloadListener(activity, ad, imageHandler);
		// A second listener is shared by all screenshot tasks; a null split queues no screenshots.
		String[] array = AppHelper.split(ad.captureUrls, ";");
		if (array != null) {
			count = array.length;
		}
		for (int i = 0; i < count; i++) {
			url = array[i];
			path = AppHelper.getFileName(array[i]);
			file = AppHelper.getCacheFile(path, ad.advertId);
			DownloadTask captureItem = new DownloadTask(url, file, 0);
			captureItem.setTag(Integer.valueOf(i));
			TaskUtils.loadItem(activity, captureItem, callback);
		}

	}

	/**
	 * Picks the status in priority order: installed package, then an existing cached APK file,
	 * then the first task whose file name matches the APK name and whose state is 2, 5, 0 or 1.
	 * Other states leave the text unchanged. Returns early if no task manager exists yet.
	 */
	final void refreshStatus() {
		if (AppHelper.isPackageInstalled(activity,
				item.apkPackage)) {
			item.hasInstalled = true;
			view.setStatusText(StringTable
					.getString(46));
		} else {
			File file = AppHelper.getCacheFile(
					AppHelper.getApkFileName(item), item.advertId);
			if (file.exists()) {
				item.downloaded = true;
				view.setStatusText(StringTable
						.getString(88));
			} else {
				DownloadTaskManager mgr = DownloadTaskManager.getInstance();
				if (mgr == null) {
					return;
				}
				for (DownloadTask task : mgr.getTasks()) {
					if (task.getFile() != null
							&& task.getFile()
							.getName()
							.equals(AppHelper.getApkFileName(item))) {
						if (task.getState() == 2) {
							item.downloading = true;
							view.setStatusText(StringTable
									.getString(48));
							return;
						}
						if (task.getState() == 5) {
							view.setStatusText(StringTable
									.getString(49));
							return;
						}
						// 其余状态继续查找下一个任务
						if (task.getState() == 0
								|| task.getState() == 1) {
							view.setStatusText(StringTable
									.getString(77));
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * 初始化：注册进度与全局监听，并刷新下载状态
	 */
	public final void init() {
		// ProgressHandler then discards messages whose advertId differs from this controller's ad.
		DownloadListener.setProgressHandler(progressHandler);
		// 注册全局监听
		ResultListeners.addListener(this);
		// 刷新下载状态
		refreshStatus();
	}

	/**
	 * 图片点击事件
	 */

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		view.setOnItemClickListener(listener);
	}

	@Override
	public final void onResult(AdBody item) {
		// Results for other ads are ignored; the view update is posted to imageHandler so it runs
		// on the handler's thread.
		if (item.advertId == this.item.advertId) {
			imageHandler.post(new ShowDownloadedRunnable(
					DownloadController.this));
		}
	}

	@Override
	public final void onItemsLoaded(RecommendAdBody[] arrays, int caller) {
		// caller carries the advertId that LoadRunnable passed to RecommendLoader.load.
		if (this.item.advertId != caller) {
			return;
		}
		if (arrays != null) {
			imageHandler.post(new ListUpdater(DownloadController.this,
					arrays));
		}
	}

	public final void attachView(){
		// The casts require this controller to have been built with an MA activity.
		activity.setContentView(view);
		((MA) activity).setDetailView(view);
		((MA) activity).setAd(item);
	}
	
	/**
	 * 更新item对象
	 * @param item
	 */
	public final void setItem(AdBody item){
		// Only later callbacks and status checks use the new item; queued downloads and the view's
		// fields are not redone.
		this.item = item;
	}
	/*
	 * 以下是直接获取文本的方法
	 */

	public final String getText() {
		return textBuffer.toString();
	}
}
