/*
 * Base for ad views that load one named step of an impression into a container and report progress
 * through two listeners. A caller invokes load, which records the step name and container and
 * hands this view to an AsyncRequest; start later stores the impression detail, optionally
 * schedules periodic refreshes, fires the appear callback and calls the subclass hook onStarted,
 * while reportError signals failure instead. The loading flag blocks a second load until start or
 * reportError clears it, and createSurface needs both the detail from start and the step name from
 * load.
 */
package ir.priraro.sdk;

import android.app.KeyguardManager;
import android.content.Context;
import android.view.ViewGroup;

import java.util.Timer;

abstract class AbstractAdView
{
	protected MagnetRewardListener rewardListener;
	protected MagnetAdLoadListener adLoadListener;
	protected MagnetStepType stepType;
	
	private ImpressionDetail detail;
	protected String stepName;
	
	private int count = 0;
	private int state = 0;

	private boolean loading = false;
	private boolean autoRefresh = false;
	private boolean rewarded = false;
	
	protected ViewGroup container;
	private Timer refreshTimer;
	
	/**
	 * Static, so every instance shares it, and each new ad view or setAppContext call replaces the
	 * context used by all of them.
	 */
	protected static Context appContext;
	
	protected AbstractAdView(Context c, MagnetStepType type, boolean refresh, boolean rewarded) {
		appContext = c;
		this.stepType = type;
		// Listeners start as no-ops so the callbacks below never dereference null before a caller
		// supplies its own listeners.
		adLoadListener = new MagnetAdLoadListener() {
			@Override
			public void success() {}
			@Override
			public void failure() {}
		};
		rewardListener = new MagnetRewardListener() {
			@Override
			public void appear(Context context, AdStep adStep, String data) {}
			@Override
			public void disappear(Context context, AdStep adStep, String data) {}
		};
		this.autoRefresh = refresh;
		this.rewarded = rewarded;
	}
	
	protected static void setAppContext(Context context) {
		appContext = context;
	}
	
	/**
	 * Needs the container set by load; true only when the container is shown, the keyguard is not
	 * restricting input and the screen is on.
	 */
	boolean isVisibleToUser() {
		KeyguardManager keyguard = (KeyguardManager)appContext.getSystemService(Context.KEYGUARD_SERVICE);
		boolean lockScreen = keyguard.inKeyguardRestrictedInputMode();
		if(container.isShown() && !lockScreen && !ScreenUtils.isScreenOff())
				return true;
		else
			return false;
	}

	Context getContext() {
		return appContext;
	}
	
	void setState(int state)
	{
		this.state=state;
	}
	
	void reportError(final int code, final String description) {
		SdkHelper.runOnUiThread(new Runnable() {
			public void run() {
				adLoadListener.failure();
			}
		});
		loading = false;
	}

	void start(ImpressionDetail detail) {
		this.detail = detail;
		if (autoRefresh) {
			RefreshTask refreshTask = new RefreshTask(this);
			// Cancelling the previous timer keeps one refresh schedule per view when start runs
			// again; the detail's interval is both the first delay and the period, and Timer
			// rejects a non-positive period.
			if(refreshTimer!=null)
				refreshTimer.cancel();
			refreshTimer = new Timer();
			long refreshInterval = detail.getRefreshInterval();
			refreshTimer.scheduleAtFixedRate(refreshTask, refreshInterval, refreshInterval);
		}
		SdkHelper.runOnUiThread(new Runnable() {
			public void run() {
				// The callback runs on the UI thread; its data is the reward constant for rewarded
				// views and the earning constant otherwise.
				rewardListener.appear(getContext(), getDetail().getSteps().get(stepName), rewarded?MagnetConstants.MAGNET_REWARD: MagnetConstants.MAGNET_EARNING);
			}
		});
		loading = false;
		onStarted();
	}

	protected void load(final String stepName, final ViewGroup container) {
		if (loading)
			return;
		loading = true;
		this.stepName = stepName;
		this.container = container;
		new AsyncRequest(this).execute();
	}

	void logEvent(final String error, final String step) {
		SdkHelper.runOnUiThread(new Runnable() {
			public void run() {
				if (getDetail() != null)
					ImpressionRecordHolder.INSTANCE.openingFailed(getDetail().getSteps().get(stepName).getImpressionId(), stepName);
			}
		});
	}

	abstract void onStarted();

	// Makes the surface that shows the current ad's step: a video, a web page or an image.
	AdSurface createSurface(Context context) {
		String fileName = detail.getSteps().get(stepName).getFiles().get(0).getFileName();
		if (fileName.endsWith(".mp4"))
			return new VideoAdView(detail, stepName, context);
		AdWebView webView = new AdWebView(detail, stepName, context);
		if (fileName.endsWith(".html"))
			webView.loadPage();
		else
			webView.loadHtml();
		return webView;
	}

	ImpressionDetail getDetail() {
		return detail;
	}

	void setCount(int count) {
		this.count = count;
	}

	String getStepName() {
		return stepName;
	}
	
	MagnetStepType getStepType() {
		return stepType;
	}

	int getState() {
		return state;
	}

	int getCount() {
		return count;
	}

	void notifyLoaded() {
		SdkHelper.runOnUiThread(new Runnable() {
			public void run() {
				adLoadListener.success();
			}
		});
	}
	public boolean isRewarded() {
		return rewarded;
	}

	public void setAdLoadListener(MagnetAdLoadListener adLoadListener) {
		this.adLoadListener = adLoadListener;
	}

	public void setRewardListener(MagnetRewardListener rewardListener) {
		this.rewardListener = rewardListener;
	}
	
	
}
