/*
 * Loads ads from the ad SDK in five formats (splash, native express, interstitial, reward video
 * and native unified), and keeps the loaded ads in per-format maps keyed by position id on one
 * shared instance. Each load method reads the AdConfig for the requested position and picks the
 * configured items of its own format. It sends SDK requests only for positions whose cached list
 * is missing or empty. A per-call cache object holds the listener, the configured items, a count
 * of answered requests and a timeout posted on the main looper. The first of four events calls its
 * deliverResult: a cache hit, a successful load, every request failing, or the timeout. That call
 * hands over one cached ad or an error, and ads loaded afterwards stay in the maps for later
 * requests.
 */
package com.wc.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.kmqo.ads.StringDecoder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdLoader {

	/**
	 * Volatile, so a thread that reads a non-null value from getInstance sees a fully built
	 * object.
	 */
	public static volatile AdLoader instance;

	/**
	 * Each format map holds, per position id, the loaded ads not yet handed out, newest first. All
	 * requests share these maps for the life of the instance, and deliverResult drops a key once
	 * its list is emptied.
	 */
	public final Map<String, List<SplashAd>> splashAds = new HashMap<>();

	public final Map<String, List<NativeExpressAd>> nativeExpressAds = new HashMap<>();

	public final Map<String, List<InterstitialAd>> interstitialAds = new HashMap<>();

	public final Map<String, List<RewardVideoAd>> rewardVideoAds = new HashMap<>();

	public final Map<String, List<NativeUnifiedAd>> nativeUnifiedAds = new HashMap<>();

	/**
	 * Double-checked locking: once the field is set, callers skip the lock. The second null check
	 * inside the lock stops two racing first callers from creating two instances.
	 */
	public static AdLoader getInstance() {
		if (instance == null) {
			synchronized (AdLoader.class) {
				if (instance == null) {
					instance = new AdLoader();
				}
			}
		}
		return instance;
	}

	/**
	 * Requests reward video ads for the positions configured under posId and reports one result to
	 * listener, either an ad or an error. The method only starts the loads; results arrive later
	 * through the callbacks below.
	 */
	public synchronized void loadRewardVideo(Context context, String posId, RewardVideoAd.RewardVideoListener listener) {
		AdConfig config = new AdConfig();
		config.load(posId, "");
		List<AdConfig.AdConfigItem> configAdItems = config.getItems();
		List<AdConfig.AdConfigItem> requestAdItems = new ArrayList<AdConfig.AdConfigItem>();
		boolean localDataLoaded = false;
		if (configAdItems.size() > 0) {
			for (AdConfig.AdConfigItem configAdItem : configAdItems) {
				boolean loadFlag = false;
				// Only type 4 items count here. A position that already has cached ads is not
				// reloaded, but it marks that an ad can be delivered at once. For example, type 4
				// items A and B with two ads cached under A give requestAdItems [B] and
				// localDataLoaded true.
				if (configAdItem.type == 4) {
					if (!rewardVideoAds.containsKey(configAdItem.posId)) {
						loadFlag = true;
					} else {
						List<RewardVideoAd> list = rewardVideoAds.get(configAdItem.posId);
						if (list == null || list.size() <= 0) {
							loadFlag = true;
						} else {
							localDataLoaded = true;
						}
					}
				} else {
					loadFlag = false;
				}
				if (loadFlag) {
					requestAdItems.add(configAdItem);
				}
			}
		}
		RewardVideoCache cache = new RewardVideoCache();
		cache.listener = listener;
		// The timeout is armed before any early delivery. Whichever path calls deliverResult first
		// removes it.
		cache.handler.postDelayed(cache.timeoutTask, AppConfig.getInstance().getTimeout());
		// expectedCount counts only the requests sent now. pendingItems keeps every configured
		// item of any type, so deliverResult can also serve ads cached earlier under any of these
		// positions.
		int expectedCount = requestAdItems.size();
		cache.pendingItems.clear();
		cache.pendingItems.addAll(configAdItems);
		cache.expectedCount = expectedCount;

		// A cache hit answers the listener at once. The requests below are still sent, but their
		// ads only refill the map, because deliverResult then returns early.
		if (localDataLoaded) {
			cache.deliverResult();
		}

		if (requestAdItems.size() > 0) {
			for (AdConfig.AdConfigItem configAdItem : requestAdItems) {
				RewardVideoAd rewardVideoAd = new RewardVideoAd();
				String adPosId = configAdItem.posId;
				RewardVideoAd.RewardVideoListener mListener = new RewardVideoAd.RewardVideoListener() {
					@Override
					public void onError(int code, String msg) {
						cache.loadedCount++;

						// An error delivers only after every request has answered or the timeout
						// has run. With expectedCount 2, the first error leaves loadedCount at 1
						// and waits; the second reaches 2 and delivers, which reports an error
						// unless some ad is cached.
						if (cache.loadedCount == cache.expectedCount || 0 == cache.expectedCount || cache.timedOut) {
							cache.deliverResult();
						}
					}

					@Override
					public void onAdLoaded(String posId, RewardVideoAd ad) {
						// The posId here is the one the callback reports, which shadows the method
						// argument and becomes the map key.
						cache.loadedCount++;

						try {
							// The new ad goes before the older ones for the same position, and
							// deliverResult takes index 0, so the newest ad is served first.
							List<RewardVideoAd> list = new ArrayList<RewardVideoAd>();
							list.add(ad);
							if (rewardVideoAds.containsKey(posId)) {
								list.addAll(rewardVideoAds.get(posId));
							}
							rewardVideoAds.put(posId, list);
						} catch (Throwable e) {
						}
						// Any successful load ends the request, even while other requests are
						// still pending; their later ads only add to the map.
						cache.deliverResult();
					}
				};

				rewardVideoAd.posId  = adPosId;
				rewardVideoAd.listener = mListener;

				// rewardVideoAd is passed to the SDK object as its listener argument, and its
				// posId and listener are set before loadAD starts the request.
				RewardVideoAD adObj = new RewardVideoAD(context, adPosId, rewardVideoAd);
				rewardVideoAd.sdkAd = adObj;
				adObj.loadAD();
			}
		}
	}

	/**
	 * Same flow as loadRewardVideo, for config types 7 and 8, with the ad width taken from the
	 * screen size.
	 */
	public synchronized void loadNativeExpress(Context context, String posId, NativeExpressAd.NativeExpressListener listener) {
		AdConfig config = new AdConfig();
		config.load(posId, "");
		List<AdConfig.AdConfigItem> configAdItems = config.getItems();
		List<AdConfig.AdConfigItem> requestAdItems = new ArrayList<AdConfig.AdConfigItem>();
		boolean localDataLoaded = false;
		if (configAdItems.size() > 0) {
			for (AdConfig.AdConfigItem configAdItem : configAdItems) {
				boolean loadFlag = false;
				if (configAdItem.type == 7 || configAdItem.type == 8) {
					if (!nativeExpressAds.containsKey(configAdItem.posId)) {
						loadFlag = true;
					} else {
						List<NativeExpressAd> list = nativeExpressAds.get(configAdItem.posId);
						if (list == null || list.size() <= 0) {
							loadFlag = true;
						} else {
							localDataLoaded = true;
						}
					}
				} else {
					loadFlag = false;
				}
				if (loadFlag) {
					requestAdItems.add(configAdItem);
				}
			}
		}
		NativeExpressCache cache = new NativeExpressCache();
		cache.listener = listener;
		cache.handler.postDelayed(cache.timeoutTask, AppConfig.getInstance().getTimeout());
		int expectedCount = requestAdItems.size();
		cache.pendingItems.clear();
		cache.pendingItems.addAll(configAdItems);
		cache.expectedCount = expectedCount;

		// As in loadRewardVideo, a cached ad under any configured position is delivered before new
		// requests go out.
		if (localDataLoaded) {
			cache.deliverResult();
		}

		if (requestAdItems.size() > 0) {
			for (AdConfig.AdConfigItem configAdItem : requestAdItems) {
				NativeExpressAd nativeExpressAd = new NativeExpressAd();
				String adPosId = configAdItem.posId;
				NativeExpressAd.NativeExpressListener mListener = new NativeExpressAd.NativeExpressListener() {
					@Override
					public void onError(int code, String msg) {
						cache.loadedCount++;

						if (cache.loadedCount == cache.expectedCount || 0 == cache.expectedCount || cache.timedOut) {
							cache.deliverResult();
						}
					}

					@Override
					public void onAdLoaded(String posId, NativeExpressAd ad) {
						cache.loadedCount++;

						// Cached under the configured position id, not the reported one
						try {
							List<NativeExpressAd> list = new ArrayList<NativeExpressAd>();
							list.add(ad);
							if (nativeExpressAds.containsKey(configAdItem.posId)) {
								list.addAll(nativeExpressAds.get(configAdItem.posId));
							}
							nativeExpressAds.put(configAdItem.posId, list);
						} catch (Throwable e) {
						}
						cache.deliverResult();
					}
				};

				nativeExpressAd.posId  = adPosId;
				nativeExpressAd.listener = mListener;

				// The width is five sixths of the shorter screen side, with the integer division
				// done first. A 1080x2340 portrait screen gives 1080 / 6 * 5 = 900, and a
				// 2340x1080 landscape screen picks 1080 as well. Height is left to the SDK through
				// AUTO_HEIGHT.
				ADSize nativeExpressAdSize = null;
				try {
					DisplayMetrics dm = context.getResources().getDisplayMetrics();
					int w = dm.widthPixels;
					int h = dm.heightPixels;
					if (w > h) {
						w = h;
					}
					nativeExpressAdSize = new ADSize(w / 6 * 5, ADSize.AUTO_HEIGHT);
				} catch (Throwable e) {
					// If reading the display metrics throws, a fixed width of 600 is used instead.
					nativeExpressAdSize = new ADSize(600, ADSize.AUTO_HEIGHT);
				}
				NativeExpressAD expressAD = new NativeExpressAD(context, nativeExpressAdSize, adPosId, nativeExpressAd);
				nativeExpressAd.sdkAd = expressAD;
				// Video creatives are set to autoplay with sound muted.
				VideoOption videoOption = new VideoOption.Builder()
						.setAutoPlayPolicy(0)
						.setAutoPlayMuted(true)
						.build();
				expressAD.setVideoOption(videoOption);
				// The argument is the number of ads requested, one per configured position.
				expressAD.loadAD(1);
			}
		}
	}

	/**
	 * Same flow for config types 5 and 2. It takes an Activity because the interstitial SDK object
	 * is built from one.
	 */
	public synchronized void loadInterstitial(Activity activity, String posId, InterstitialAd.InterstitialListener listener) {
		AdConfig config = new AdConfig();
		config.load(posId, "");
		List<AdConfig.AdConfigItem> configAdItems = config.getItems();
		List<AdConfig.AdConfigItem> requestAdItems = new ArrayList<AdConfig.AdConfigItem>();
		boolean localDataLoaded = false;
		if (configAdItems.size() > 0) {
			for (AdConfig.AdConfigItem configAdItem : configAdItems) {
				boolean loadFlag = false;
				if (configAdItem.type == 5 || configAdItem.type == 2) {
					if (!interstitialAds.containsKey(configAdItem.posId)) {
						loadFlag = true;
					} else {
						List<InterstitialAd> list = interstitialAds.get(configAdItem.posId);
						if (list == null || list.size() <= 0) {
							loadFlag = true;
						} else {
							localDataLoaded = true;
						}
					}
				} else {
					loadFlag = false;
				}
				if (loadFlag) {
					requestAdItems.add(configAdItem);
				}
			}
		}
		InterstitialCache cache = new InterstitialCache();
		cache.listener = listener;
		cache.handler.postDelayed(cache.timeoutTask, AppConfig.getInstance().getTimeout());
		int expectedCount = requestAdItems.size();
		cache.pendingItems.clear();
		cache.pendingItems.addAll(configAdItems);
		cache.expectedCount = expectedCount;

		if (localDataLoaded) {
			cache.deliverResult();
		}

		if (requestAdItems.size() > 0) {
			for (AdConfig.AdConfigItem configAdItem : requestAdItems) {
				boolean isFullScreen = false;
				// Type 5 items load as full-screen interstitials through loadFullScreenAD, and
				// type 2 items through loadAD. The choice is stored on the wrapper and read back
				// below.
				if (configAdItem.type == 5 ) {
					isFullScreen = true;
				}
				InterstitialAd interstitialAd = new InterstitialAd();
				String adPosId = configAdItem.posId;
				InterstitialAd.InterstitialListener mListener = new InterstitialAd.InterstitialListener() {
					@Override
					public void onError(int code, String msg) {
						cache.loadedCount++;

						if (cache.loadedCount == cache.expectedCount || 0 == cache.expectedCount || cache.timedOut) {
							cache.deliverResult();
						}
					}

					@Override
					public void onAdLoaded(String posId, InterstitialAd ad) {
						cache.loadedCount++;

						try {
							List<InterstitialAd> list = new ArrayList<InterstitialAd>();
							list.add(ad);
							if (interstitialAds.containsKey(posId)) {
								list.addAll(interstitialAds.get(posId));
							}
							interstitialAds.put(posId, list);
						} catch (Throwable e) {
						}
						cache.deliverResult();
					}
				};

				interstitialAd.posId  = adPosId;
				interstitialAd.fullScreen = isFullScreen;
				interstitialAd.listener = mListener;

				UnifiedInterstitialAD interstitialADObj = new UnifiedInterstitialAD(activity, adPosId, interstitialAd);
				interstitialAd.sdkAd = interstitialADObj;
				if (interstitialAd.fullScreen) {
					interstitialADObj.loadFullScreenAD();
				} else {
					interstitialADObj.loadAD();
				}
			}
		}
	}

	/**
	 * Same flow for config types 1 and 3, requesting one native ad per configured position.
	 */
	public synchronized void loadNativeUnified(Context context, String posId, NativeUnifiedAd.NativeUnifiedListener listener) {
		AdConfig config = new AdConfig();
		config.load(posId, "");
		List<AdConfig.AdConfigItem> configAdItems = config.getItems();
		List<AdConfig.AdConfigItem> requestAdItems = new ArrayList<AdConfig.AdConfigItem>();
		boolean localDataLoaded = false;
		if (configAdItems.size() > 0) {
			for (AdConfig.AdConfigItem configAdItem : configAdItems) {
				boolean loadFlag = false;
				if (configAdItem.type == 1 || configAdItem.type == 3) {
					if (!nativeUnifiedAds.containsKey(configAdItem.posId)) {
						loadFlag = true;
					} else {
						List<NativeUnifiedAd> list = nativeUnifiedAds.get(configAdItem.posId);
						if (list == null || list.size() <= 0) {
							loadFlag = true;
						} else {
							localDataLoaded = true;
						}
					}
				} else {
					loadFlag = false;
				}
				if (loadFlag) {
					requestAdItems.add(configAdItem);
				}
			}
		}
		NativeUnifiedCache cache = new NativeUnifiedCache();
		cache.listener = listener;
		cache.handler.postDelayed(cache.timeoutTask, AppConfig.getInstance().getTimeout());
		int expectedCount = requestAdItems.size();
		cache.pendingItems.clear();
		cache.pendingItems.addAll(configAdItems);
		cache.expectedCount = expectedCount;

		if (localDataLoaded) {
			cache.deliverResult();
		}

		if (requestAdItems.size() > 0) {
			for (AdConfig.AdConfigItem configAdItem : requestAdItems) {
				NativeUnifiedAd nativeUnifiedAd = new NativeUnifiedAd();
				String adPosId = configAdItem.posId;
				NativeUnifiedAd.NativeUnifiedListener mListener = new NativeUnifiedAd.NativeUnifiedListener() {
					@Override
					public void onError(int code, String msg) {
						cache.loadedCount++;

						if (cache.loadedCount == cache.expectedCount || 0 == cache.expectedCount || cache.timedOut) {
							cache.deliverResult();
						}
					}

					@Override
					public void onAdLoaded(String posId, NativeUnifiedAd ad) {
						cache.loadedCount++;

						try {
							List<NativeUnifiedAd> list = new ArrayList<NativeUnifiedAd>();
							list.add(ad);
							if (nativeUnifiedAds.containsKey(posId)) {
								list.addAll(nativeUnifiedAds.get(posId));
							}
							nativeUnifiedAds.put(posId, list);
						} catch (Throwable e) {
						}
						cache.deliverResult();
					}
				};

				nativeUnifiedAd.posId  = adPosId;
				nativeUnifiedAd.listener = mListener;

				NativeUnifiedAD adObj = new NativeUnifiedAD(context, adPosId, nativeUnifiedAd);
				nativeUnifiedAd.sdkAd = adObj;
				adObj.setMaxVideoDuration(0);
				adObj.setMaxVideoDuration(60);
				// loadData's argument is the number of ads requested; the maximum video duration
				// is applied before it.
				adObj.loadData(1);
			}
		}
	}

	/**
	 * Same flow for config type 10, loading each uncached splash position with fetchAdOnly.
	 */
	public synchronized void loadSplash(Context context, String posId, SplashAd.SplashListener listener) {
		AdConfig config = new AdConfig();
		config.load(posId, "");
		List<AdConfig.AdConfigItem> configAdItems = config.getItems();
		List<AdConfig.AdConfigItem> requestAdItems = new ArrayList<AdConfig.AdConfigItem>();
		boolean localDataLoaded = false;
		if (configAdItems.size() > 0) {
			for (AdConfig.AdConfigItem configAdItem : configAdItems) {
				boolean loadFlag = false;
				if (configAdItem.type == 10) {
					if (!splashAds.containsKey(configAdItem.posId)) {
						loadFlag = true;
					} else {
						List<SplashAd> list = splashAds.get(configAdItem.posId);
						if (list == null || list.size() <= 0) {
							loadFlag = true;
						} else {
							localDataLoaded = true;
						}
					}
				} else {
					loadFlag = false;
				}
				if (loadFlag) {
					requestAdItems.add(configAdItem);
				}
			}
		}
		SplashCache cache = new SplashCache();
		cache.listener = listener;
		cache.handler.postDelayed(cache.timeoutTask, AppConfig.getInstance().getTimeout());
		int expectedCount = requestAdItems.size();
		cache.pendingItems.clear();
		cache.pendingItems.addAll(configAdItems);
		cache.expectedCount = expectedCount;

		if (localDataLoaded) {
			cache.deliverResult();
		}

		if (requestAdItems.size() > 0) {
			for (AdConfig.AdConfigItem configAdItem : requestAdItems) {
				SplashAd splashAd = new SplashAd();
				String adPosId = configAdItem.posId;
				SplashAd.SplashListener mListener = new SplashAd.SplashListener() {
					@Override
					public void onError(int code, String msg) {
						cache.loadedCount++;

						if (cache.loadedCount == cache.expectedCount || 0 == cache.expectedCount || cache.timedOut) {
							cache.deliverResult();
						}
					}

					@Override
					public void onAdLoaded(String posId, SplashAd ad) {
						cache.loadedCount++;

						try {
							List<SplashAd> list = new ArrayList<SplashAd>();
							list.add(ad);
							if (splashAds.containsKey(posId)) {
								list.addAll(splashAds.get(posId));
							}
							splashAds.put(posId, list);
						} catch (Throwable e) {
						}
						cache.deliverResult();
					}
				};

				splashAd.posId  = adPosId;
				splashAd.listener = mListener;

				SplashAD adObj = new SplashAD(context, adPosId, splashAd);
				splashAd.sdkAd = adObj;
				adObj.fetchAdOnly();
			}
		}
	}

	/**
	 * Per-call state for loadSplash. One instance exists per call; that call's callbacks and its
	 * timeout share it, and it is finished after the first deliverResult.
	 */
	public final class SplashCache {

		public SplashAd.SplashListener listener;

		/**
		 * Every configured item of the request, in config order. deliverResult tries them in this
		 * order, so earlier items win.
		 */
		public final List<AdConfig.AdConfigItem> pendingItems = new ArrayList<AdConfig.AdConfigItem>();

		/**
		 * Set by the timeout task. Error callbacks that arrive afterwards check it and go straight
		 * to deliverResult, which is a no-op by then.
		 */
		public boolean timedOut = false;

		public Handler handler = new Handler(Looper.getMainLooper());

		/**
		 * Number of SDK requests sent by this call. It is zero when every matching position
		 * already had cached ads or no item matched the format.
		 */
		public int expectedCount = 0;

		/**
		 * Incremented by every load result and by the timeout task.
		 */
		public int loadedCount = 0;

		public final Object lock = new Object();

		/**
		 * Read and set only under lock, so deliverResult runs its body once. Every later caller,
		 * whether a callback or the timeout, returns at once.
		 */
		public boolean finished = false;

		// Runs when the load timeout elapses and delivers whatever is cached
		public Runnable timeoutTask = new Runnable() {
			@Override
			public void run() {
				timedOut = true;
				StringDecoder.decode(new byte[]{}, new byte[]{});
				loadedCount++;
				if (loadedCount == expectedCount || 0 == expectedCount || timedOut) {
					deliverResult();
				}
			}
		};

		// Hands the first cached ad of the configured positions to the listener, only once
		public final void deliverResult() {
			synchronized (lock) {
				if (finished) {
					return;
				}
				finished = true;
				// Cancels the pending timeout so it cannot run after a callback has delivered;
				// when the timeout itself is the caller, nothing is left to remove.
				handler.removeCallbacks(timeoutTask);
				// Without a listener, the request still counts as finished and no cached ad is
				// consumed.
				if (listener == null) {
					return;
				}
				boolean delivered = false;
				if (pendingItems.size() > 0) {
					for (AdConfig.AdConfigItem configAdItem : pendingItems) {
						if (splashAds.containsKey(configAdItem.posId)) {
							// The list is taken out of the map, its first (newest) ad is handed
							// over, and the rest go back only if any remain. For example, [ad3,
							// ad2] gives ad3 to the listener and leaves [ad2].
							List<SplashAd> list = splashAds.remove(configAdItem.posId);
							if (list != null && list.size() > 0) {
								delivered = true;
								if (listener != null) {
									listener.onAdLoaded(configAdItem.posId, list.remove(0));
								}
								if (list.size() > 0) {
									splashAds.put(configAdItem.posId, list);
								}
								// Stops at the first position that yields an ad, so one request
								// hands over at most one ad.
								break;
							}
						}
					}
				}
				// No configured position had a cached ad, for example because every request failed
				// or the timeout came first. The listener then gets onError with code 0.
				if (!delivered) {
					if (listener != null) {
						listener.onError(0, StringDecoder.decode(new byte[]{}, new byte[]{}));
					}
				}
			}
		}
	}

	/**
	 * Per-call state for loadNativeExpress, with the same one-shot delivery and timeout as
	 * SplashCache.
	 */
	public final class NativeExpressCache {

		public NativeExpressAd.NativeExpressListener listener;

		public final List<AdConfig.AdConfigItem> pendingItems = new ArrayList<AdConfig.AdConfigItem>();

		public boolean timedOut = false;

		public Handler handler = new Handler(Looper.getMainLooper());

		public int expectedCount = 0;

		public int loadedCount = 0;

		public final Object lock = new Object();

		public boolean finished = false;

		// Runs when the load timeout elapses and delivers whatever is cached
		public Runnable timeoutTask = new Runnable() {
			@Override
			public void run() {
				timedOut = true;
				StringDecoder.decode(new byte[]{}, new byte[]{});
				loadedCount++;
				if (loadedCount == expectedCount || 0 == expectedCount || timedOut) {
					deliverResult();
				}
			}
		};

		// Hands the first cached ad of the configured positions to the listener, only once
		public final void deliverResult() {
			synchronized (lock) {
				if (finished) {
					return;
				}
				finished = true;
				handler.removeCallbacks(timeoutTask);
				if (listener == null) {
					return;
				}
				boolean delivered = false;
				if (pendingItems.size() > 0) {
					for (AdConfig.AdConfigItem configAdItem : pendingItems) {
						// Looks up each configured position id, the same key that this format's
						// onAdLoaded stores under.
						if (nativeExpressAds.containsKey(configAdItem.posId)) {
							List<NativeExpressAd> list = nativeExpressAds.remove(configAdItem.posId);
							if (list != null && list.size() > 0) {
								delivered = true;
								if (listener != null) {
									listener.onAdLoaded(configAdItem.posId, list.remove(0));
								}
								if (list.size() > 0) {
									nativeExpressAds.put(configAdItem.posId, list);
								}
								break;
							}
						}
					}
				}
				if (!delivered) {
					if (listener != null) {
						listener.onError(0, StringDecoder.decode(new byte[]{}, new byte[]{}));
					}
				}
			}
		}
	}

	/**
	 * Per-call state for loadInterstitial, with the same one-shot delivery and timeout as
	 * SplashCache.
	 */
	public final class InterstitialCache {

		public InterstitialAd.InterstitialListener listener;

		public final List<AdConfig.AdConfigItem> pendingItems = new ArrayList<AdConfig.AdConfigItem>();

		public boolean timedOut = false;

		public Handler handler = new Handler(Looper.getMainLooper());

		public int expectedCount = 0;

		public int loadedCount = 0;

		public final Object lock = new Object();

		public boolean finished = false;

		// Runs when the load timeout elapses and delivers whatever is cached
		public Runnable timeoutTask = new Runnable() {
			@Override
			public void run() {
				timedOut = true;
				StringDecoder.decode(new byte[]{}, new byte[]{});
				loadedCount++;
				if (loadedCount == expectedCount || 0 == expectedCount || timedOut) {
					deliverResult();
				}
			}
		};

		// Hands the first cached ad of the configured positions to the listener, only once
		public final void deliverResult() {
			synchronized (lock) {
				if (finished) {
					return;
				}
				finished = true;
				handler.removeCallbacks(timeoutTask);
				if (listener == null) {
					return;
				}
				boolean delivered = false;
				if (pendingItems.size() > 0) {
					for (AdConfig.AdConfigItem configAdItem : pendingItems) {
						// Positions are tried in config order, so an interstitial cached under an
						// earlier item is served before any later one.
						if (interstitialAds.containsKey(configAdItem.posId)) {
							List<InterstitialAd> list = interstitialAds.remove(configAdItem.posId);
							if (list != null && list.size() > 0) {
								delivered = true;
								if (listener != null) {
									listener.onAdLoaded(configAdItem.posId, list.remove(0));
								}
								if (list.size() > 0) {
									interstitialAds.put(configAdItem.posId, list);
								}
								break;
							}
						}
					}
				}
				if (!delivered) {
					if (listener != null) {
						listener.onError(0, StringDecoder.decode(new byte[]{}, new byte[]{}));
					}
				}
			}
		}
	}

	/**
	 * Per-call state for loadRewardVideo. Its deliverResult also skips null entries in a cached
	 * list.
	 */
	public final class RewardVideoCache {

		public RewardVideoAd.RewardVideoListener listener;

		public final List<AdConfig.AdConfigItem> pendingItems = new ArrayList<AdConfig.AdConfigItem>();

		public boolean timedOut = false;

		public Handler handler = new Handler(Looper.getMainLooper());

		public int expectedCount = 0;

		public int loadedCount = 0;

		public final Object lock = new Object();

		public boolean finished = false;

		// Runs when the load timeout elapses and delivers whatever is cached
		public Runnable timeoutTask = new Runnable() {
			@Override
			public void run() {
				timedOut = true;
				StringDecoder.decode(new byte[]{}, new byte[]{});
				loadedCount++;
				if (loadedCount == expectedCount || 0 == expectedCount || timedOut) {
					deliverResult();
				}
			}
		};

		// Hands the first cached ad of the configured positions to the listener, only once
		public final void deliverResult() {
			synchronized (lock) {
				if (finished) {
					return;
				}
				finished = true;
				handler.removeCallbacks(timeoutTask);
				if (listener == null) {
					return;
				}
				boolean delivered = false;
				if (pendingItems.size() > 0) {
					for (AdConfig.AdConfigItem configAdItem : pendingItems) {
						if (rewardVideoAds.containsKey(configAdItem.posId)) {
							List<RewardVideoAd> list = rewardVideoAds.remove(configAdItem.posId);
							if (list != null && list.size() > 0) {
								// The ad is removed and the remainder put back before the null
								// check. A null entry is therefore discarded, and the loop moves
								// on to the next position instead of stopping.
								RewardVideoAd rewardVideoAd = list.remove(0);
								if (list.size() > 0) {
									rewardVideoAds.put(configAdItem.posId, list);
								}
								if (rewardVideoAd != null) {
									delivered = true;
									if (listener != null) {
										listener.onAdLoaded(configAdItem.posId, rewardVideoAd);
									}
									break;
								}
							}
						}
					}
				}
				if (!delivered) {
					if (listener != null) {
						listener.onError(0, StringDecoder.decode(new byte[]{}, new byte[]{}));
					}
				}
			}
		}
	}

	/**
	 * Per-call state for loadNativeUnified, with the same one-shot delivery and timeout as
	 * SplashCache.
	 */
	public final class NativeUnifiedCache {

		public NativeUnifiedAd.NativeUnifiedListener listener;

		public final List<AdConfig.AdConfigItem> pendingItems = new ArrayList<AdConfig.AdConfigItem>();

		public boolean timedOut = false;

		public Handler handler = new Handler(Looper.getMainLooper());

		public int expectedCount = 0;

		public int loadedCount = 0;

		public final Object lock = new Object();

		public boolean finished = false;

		// Runs when the load timeout elapses and delivers whatever is cached
		public Runnable timeoutTask = new Runnable() {
			@Override
			public void run() {
				timedOut = true;
				StringDecoder.decode(new byte[]{}, new byte[]{});
				loadedCount++;
				if (loadedCount == expectedCount || 0 == expectedCount || timedOut) {
					deliverResult();
				}
			}
		};

		// Hands the first cached ad of the configured positions to the listener, only once
		public final void deliverResult() {
			synchronized (lock) {
				if (finished) {
					return;
				}
				finished = true;
				handler.removeCallbacks(timeoutTask);
				if (listener == null) {
					return;
				}
				boolean delivered = false;
				if (pendingItems.size() > 0) {
					for (AdConfig.AdConfigItem configAdItem : pendingItems) {
						if (nativeUnifiedAds.containsKey(configAdItem.posId)) {
							List<NativeUnifiedAd> list = nativeUnifiedAds.remove(configAdItem.posId);
							if (list != null && list.size() > 0) {
								delivered = true;
								if (listener != null) {
									// The newest native ad for the first matching position goes to
									// the listener while the lock is held, so the listener runs
									// inside deliverResult's lock.
									listener.onAdLoaded(configAdItem.posId, list.remove(0));
								}
								if (list.size() > 0) {
									nativeUnifiedAds.put(configAdItem.posId, list);
								}
								break;
							}
						}
					}
				}
				if (!delivered) {
					if (listener != null) {
						// Reached when nothing was cached under any configured position by the
						// time of the first delivery.
						listener.onError(0, StringDecoder.decode(new byte[]{}, new byte[]{}));
					}
				}
			}
		}
	}
}
