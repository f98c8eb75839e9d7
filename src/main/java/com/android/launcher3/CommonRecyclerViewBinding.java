/*
 * Packs many unrelated roles into one class: each constructor sets an integer kind, and that kind
 * decides how the three untyped slots primary, secondary and tertiary are read. Each method casts
 * those slots to the types its own kind stored. The roles include a two-level bitmap memory-cache
 * lookup, item-type definition maps, a location-callback registration posted to the Play services
 * API manager's handler, and settings-request headers and responses with a logger. They also
 * include a folder-title dialog binding, parallel sort-key lists and a split-bitmap painter that
 * reuses one Rect, RectF and Paint. A method called on an instance built for another kind will
 * typically fail with a ClassCastException, so callers must pair each method with the constructor
 * that filled its slots.
 */
package com.android.launcher3;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import coil.bitmap.BitmapReferenceCounter;
import coil.memory.MemoryCache;
import coil.memory.RealMemoryCache;
import coil.memory.StrongMemoryCache;
import coil.memory.WeakMemoryCache;

import com.google.android.gms.common.api.internal.ICqDYDAj4NB6QziaCojm;
import com.google.android.gms.common.api.internal.PS8NfccZ321eCjIl3PRov32oO393N;
import com.google.android.gms.common.api.internal.WlAkX5A4956Ho6Ryy6xck;
import com.google.android.gms.common.api.internal.hG5FfdifWz4zBXbkRC;
import com.google.android.gms.common.api.internal.zQrBENs7H0zgEbqsm;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

import projekt.launcher.R;
import projekt.launcher.views.smartspace.SmartspaceView;

public class CommonRecyclerViewBinding implements ClientCall {
	/**
	 * Selects the role: 0 deep-link request, 1 and 2 cache parts, 4 sort-key lists, 5 value range,
	 * 6 list with progress bar, 7 folder-title dialog, 8 smartspace views, 9 bitmap painter, 10
	 * set filter, 11 header list, 12 location registration, 13 pools, 14 settings endpoint; the
	 * int constructor accepts any value.
	 */
	public int kind;
	/**
	 * First slot; for example the reference counter for kind 2, the location client for kind 12,
	 * the source Rect for kind 9 and the request factory for kind 14.
	 */
	public Object primary;
	/**
	 * Second slot; for example the strong cache for kind 2, the item-type-to-definition map read
	 * by getDefinitionForType, or the settings URL for kind 14.
	 */
	public Object secondary;
	/**
	 * Third slot; for example the weak cache for kind 2, the class-name-to-item-type map, or the
	 * logger for kind 14.
	 */
	public Object tertiary;
	/** Kind 7 (the title dialog of create_new_folder_dialog): its root view and its text field. */
	public View rootView;
	public View edit;

    /**
     * Reads the map in secondary, as created by the int constructor's default branch; an unknown
     * type throws IllegalStateException, so a null definition is never returned.
     */
    public RecyclerAdapterBuilder<?, ?> getDefinitionForType(int type) {
        RecyclerAdapterBuilder<?, ?> definition = ((Map<Integer, RecyclerAdapterBuilder<?, ?>>) secondary).get(type);
        if (definition == null) {
            String message = "Didn't find any definitions for type " + type;
            throw new IllegalStateException(message.toString());
        } else {
            return definition;
        }
    }

    /**
     * Kind 2 holds what acquireFromCache needs; each argument is null-checked here, so a missing
     * part fails at construction rather than at lookup.
     */
    public CommonRecyclerViewBinding(BitmapReferenceCounter referenceCounter, StrongMemoryCache strongMemoryCache, WeakMemoryCache weakMemoryCache) {
    	kind = 2;
        Intrinsics.checkNotNullParameter(referenceCounter, "referenceCounter");
        Intrinsics.checkNotNullParameter(strongMemoryCache, "strongMemoryCache");
        Intrinsics.checkNotNullParameter(weakMemoryCache, "weakMemoryCache");
        this.primary = referenceCounter;
        secondary = strongMemoryCache;
        tertiary = weakMemoryCache;
    }

    /**
     * Returns null for a null key; otherwise it tries the strong cache and consults the weak cache
     * only on a miss there.
     */
    public RealMemoryCache.Value acquireFromCache(MemoryCache.Key key) {
        if (key == null) {
            return null;
        }
        RealMemoryCache.Value result = ((StrongMemoryCache) secondary).get(key);
        if (result == null) {
            result = ((WeakMemoryCache) tertiary).get(key);
        }
        // A hit from either cache increments the bitmap's reference count, so the bitmap is
        // counted as in use; a miss in both returns null and leaves the counter unchanged.
        if (result != null) {
            ((BitmapReferenceCounter) primary).increment(result.getBitmap());
        }
        return result;
    }


    /**
     * Two-step lookup: class name to item type through tertiary, then item type to definition
     * through getDefinitionForType. For example, a class mapped to 3 returns the definition stored
     * under 3, and either missing step throws IllegalStateException.
     */
    public RecyclerAdapterBuilder<?, ?> getDefinitionForClass(String className) {
        Integer itemType = ((Map<String, Integer>)tertiary).get(className);
        if (itemType == null) {
            String message = "Didn't find item type for class " + className;
            throw new IllegalStateException(message.toString());
        } else {
            return getDefinitionForType(itemType);
        }
    }


    /**
     * Kind 1 null-checks only the reference counter, so the host in primary and the observer in
     * tertiary may be null.
     */
    public CommonRecyclerViewBinding(CacheHost primary2, BitmapReferenceCounter referenceCounter, CacheObserver weakMemoryCache) {
        kind = 1;
        Intrinsics.checkNotNullParameter(referenceCounter, "referenceCounter");
        this.primary = primary2;
        secondary = referenceCounter;
        tertiary = weakMemoryCache;
    }


/**
 * Kind 12 keeps the client in primary and the request in tertiary for registerListener; secondary
 * stays null and is the value registerListener passes to Assertions.checkValue.
 */
public CommonRecyclerViewBinding(FusedLocationProviderClient xcClient, LocationRequestWrapper xcRequest) {
        kind = 12;
        primary = xcClient;
        secondary = null;
        tertiary = xcRequest;
    }

    /**
     * Kind 11 keeps the header in primary and a clone of it in secondary; tertiary starts as an
     * empty list of further headers.
     */
    public CommonRecyclerViewBinding(HeaderInfo headerInfo) {
        this.kind = 11;
        this.primary = headerInfo;
        this.secondary = headerInfo.clone();
        this.tertiary = new ArrayList<>();
    }

    public CommonRecyclerViewBinding(Set entries, SetFilter filter, SetCallback callback) {
        kind = 10;
        primary = entries;
        secondary = filter;
        tertiary = callback;
    }



/**
 * Kind 11 gets a deep copy: a new instance built from a clone of primary, whose constructor clones
 * it again into secondary, plus a clone of each header in tertiary. The copy's secondary therefore
 * derives from primary, not from this instance's secondary. Other kinds use Object.clone.
 */
@Override
    public Object clone() throws CloneNotSupportedException {
        switch (kind) {
            case 11:
            CommonRecyclerViewBinding headerInfosCopy = new CommonRecyclerViewBinding(((HeaderInfo) primary).clone());
            for (HeaderInfo ht : (List<HeaderInfo>)tertiary) {
                ((List<HeaderInfo>)headerInfosCopy.tertiary).add(ht.clone()); //deep copy
            }
            return headerInfosCopy;
                
     default: return super.clone();
        }
    }
    
    
    /**
     * Kind 12: wraps the listener in a holder tied to a looper and builds register and unregister
     * calls keyed by the client and the caller's source. It hands a registration bundle to the
     * client's API manager as handler message 8, then forwards the resulting task's outcome to
     * that source.
     */
    @Override
    public void registerListener(Object listener, Object sourceObj) {
        ApiClient client = (ApiClient)primary;
        
        Assertions.checkValue(secondary);
        
        LocationRequestWrapper xcRequest = (LocationRequestWrapper)tertiary;
        
        RemoteClient callback = (RemoteClient) listener;
        CompletionHolder source = (CompletionHolder) sourceObj;
        int method = 1;
        
        Objects.requireNonNull(client);
        TaskListener listenerKey = new TaskListener(client, source);
        
        // The main looper is used; the myLooper fallback runs only if getMainLooper returns null,
        // and it then requires the calling thread to have prepared a looper.
        Looper looper = Looper.getMainLooper();
        
                UnregisterCall unregisterListenerFunction = new UnregisterCall(source, method);
                
                if (null == looper) {
                Preconditions.checkState(Looper.myLooper() != null, "Can't create handler inside thread that has not called Looper.prepare()");
                looper = Looper.myLooper();
            
                }
                // The callback type's simple name labels the new listener holder.
                String listenerName = LocationCallback.class.getSimpleName();
                
        Preconditions.checkNotNull(looper, "Looper must not be null");
        WlAkX5A4956Ho6Ryy6xck newListenerHolder = new WlAkX5A4956Ho6Ryy6xck<>(looper, callback, listenerName);
                
        
        RegisterCall registerListenerMethod = new RegisterCall(client,newListenerHolder);
        
        RegistrationCall registrationRequest = new RegistrationCall(client,registerListenerMethod, listenerKey, unregisterListenerFunction, xcRequest, newListenerHolder);

zQrBENs7H0zgEbqsm registerBuilder = new zQrBENs7H0zgEbqsm<>(null);
        

 registerBuilder.OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE = registrationRequest;

                 registerBuilder.aO5XRKKhjZepn =registerListenerMethod ;

                 registerBuilder.pI876VQAlLGyUKlyyWw1jFNskP = newListenerHolder;

                 registerBuilder.xcbs0iIvtUtu50Ei = 2437;

                 Preconditions.checkArgument(true, "Must set unregister function");
        
                 Preconditions.checkArgument(registerBuilder.pI876VQAlLGyUKlyyWw1jFNskP != null, "Must set holder");
       

// The holder's own key becomes the lock key for the in-lock step and must be non-null.
WlAkX5A4956Ho6Ryy6xck.JVPlIWdLlLQBKF lockKey = registerBuilder.pI876VQAlLGyUKlyyWw1jFNskP.pI876VQAlLGyUKlyyWw1jFNskP;


         Preconditions.checkNotNull(lockKey, "Key must not be null");
         
         // The value set on the builder above is passed to both the registration object and the
         // API manager call, so they carry the same feature id.
         int featureId = registerBuilder.xcbs0iIvtUtu50Ei;
         
         Object unusued=null;
         BuilderRegistration newBuilder = new BuilderRegistration(registerBuilder, newListenerHolder, unusued, true, featureId);
         
 
         hG5FfdifWz4zBXbkRC runInLock = new hG5FfdifWz4zBXbkRC(registerBuilder, lockKey);
         
         Runnable checkerboardNavigation = NoOpRunnable.INSTANCE;
         
         // A holder whose listener has already been released is rejected before anything is sent
         // to the manager.
         Object listenerKey1 = newListenerHolder.pI876VQAlLGyUKlyyWw1jFNskP;
        Preconditions.checkNotNull(listenerKey1, "Listener has already been released.");
        
        PS8NfccZ321eCjIl3PRov32oO393N asyncInterface = client.apiManager;
        Objects.requireNonNull(asyncInterface);
        
        // source2 is a separate completion holder for this registration; its task's result reaches
        // the caller's source only through the ResultForwarder added at the end.
        CompletionHolder source2 = new CompletionHolder<>();
        
        asyncInterface.aO5XRKKhjZepn(source2, featureId, client);
        ICqDYDAj4NB6QziaCojm newTaskCallback = new ICqDYDAj4NB6QziaCojm(new RegistrationBundle(newBuilder, runInLock, checkerboardNavigation), source2);
        PendingApiCall newAsyncMethodCall = new PendingApiCall(newTaskCallback, asyncInterface.nfEdadFCyQZ.get(), client);
        
        Handler handler =asyncInterface.O8TKW28IpEyLWl8i7nhE2sdkV20Ou;
        // The call is posted to the manager's handler rather than run inline, so it executes on
        // that handler's thread after this method returns.
        Message newAsyncMessage = handler.obtainMessage(8, newAsyncMethodCall);
        handler.sendMessage(newAsyncMessage);

        source2.task.addCompletionListener(new ResultForwarder(source, 0));
    }
    
    
    /**
     * Adds the identifying headers the settings endpoint reads; putHeader drops null values, so
     * missing device or build fields leave their header out. The client type, version and Accept
     * headers are set every time.
     */
    public HttpRequest addCrashlyticsHeaders(HttpRequest request, SettingsRequest report) {
        putHeader(request, "X-CRASHLYTICS-GOOGLE-APP-ID", report.googleAppId);
        putHeader(request, "X-CRASHLYTICS-API-CLIENT-TYPE", "android");
        putHeader(request, "X-CRASHLYTICS-API-CLIENT-VERSION", "18.2.3");
        putHeader(request, "Accept", "application/json");
        putHeader(request, "X-CRASHLYTICS-DEVICE-MODEL", report.deviceModel);
        putHeader(request, "X-CRASHLYTICS-OS-BUILD-VERSION", report.osBuildVersion);
        putHeader(request, "X-CRASHLYTICS-OS-DISPLAY-VERSION", report.osDisplayVersion);
        putHeader(request, "X-CRASHLYTICS-INSTALLATION-ID", ((InstallationIdProvider)report.installationIdProvider).getInstallationId());
        
        return request;
    }

    /**
     * Builds query parameters; instance is added only when instanceId is non-null and non-empty.
     * For example, source 3 with an empty instance id yields three entries, with source stored as
     * the text "3".
     */
    public Map<String, String> buildReportMetadata(SettingsRequest apiKey) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("build_version", apiKey.buildVersion);
        hashMap.put("display_version", apiKey.displayVersion);
        hashMap.put("source", Integer.toString(apiKey.source));

        String str = apiKey.instanceId;
        if (! (TextUtils.isEmpty(str))) {
            hashMap.put("instance", str);
        }
        return hashMap;
    }

    /**
     * Kind 14: builds a request for the URL in secondary with the given query parameters and sets
     * fixed User-Agent and developer-token headers; the factory in primary is only checked for
     * null.
     */
    public HttpRequest buildRequest(Map<String, String> queryParams) {
        HttpRequestFactory requestFactory = (HttpRequestFactory) primary;
        String url = (String) secondary;
        Objects.requireNonNull(requestFactory);
        HttpRequest request = new HttpRequest(url, queryParams);
        request.headers.put("User-Agent", "Crashlytics Android SDK/18.2.3");
        request.headers.put("X-CRASHLYTICS-DEVELOPER-TOKEN", "DEVELOPER_TOKEN_PLACEHOLDER");
        return request;
    }
    
    /**
     * Stores xValues and yValues as the start and end of the shared range in primary, then returns
     * what unwrap gives, which is the object in tertiary.
     */
    public Object applyLayoutValues(float xtr, float xscale, Object xValues, Object yValues, float yscale, float defaultStartValue, float defaultEndValue) {
        ValueRange result = (ValueRange)this.primary;
        
        result.startValue=xValues;
        result.endValue=yValues;
        
        return unwrap(result);
    }
    
     /**
      * A null value adds no header at all, rather than adding an empty one.
      */
     public void putHeader(HttpRequest request, String key, String value) {
        if (value != null) {
            request.headers.put(key, value);
        }
    }
    
    /**
     * Returns tertiary: the list given to the single-object kind 5 constructor, or null after the
     * int constructor's case 5.
     */
    public Object unwrap(ValueRange result) {
        return tertiary;
    }
    
    /**
     * Kind 8 holds two smartspace views and the bubble text view between them.
     */
    public CommonRecyclerViewBinding(SmartspaceView a_view, BubbleTextView bubbleTextView, SmartspaceView smartspaceView2) {
        kind=8;
        primary=a_view;
        secondary=bubbleTextView;
        tertiary=smartspaceView2;
    }
    
    /**
     * Kind 6 holds a layout, its progress bar and its recycler view.
     */
    public CommonRecyclerViewBinding(RelativeLayout relativeLayout, ProgressBar progressBar, RecyclerView recyclerView) {
        kind=6;
        primary=relativeLayout;
        secondary=progressBar;
        tertiary=recyclerView;
    }
    
    /**
     * Delegates with Logger.DEFAULT as the logger; kind ends up 14 either way.
     */
    public CommonRecyclerViewBinding(String address, HttpRequestFactory xcConnectionBuilder) {
        this(address, xcConnectionBuilder, Logger.DEFAULT);
        kind=14;
    }
    
    /**
     * A null URL is rejected at construction; the settings-response methods log through tertiary
     * and include the URL from secondary in their messages.
     */
    public CommonRecyclerViewBinding(String address, HttpRequestFactory xcConnectionBuilder, Logger logger) {
        kind = 14;
        if (address == null) {
             throw new IllegalArgumentException("url must not be null.");
        }
          tertiary = logger;
          primary = xcConnectionBuilder;
          secondary = address;
     }
     
     /**
      * The argument becomes the kind. Values 5, 9, 11 and 13 get their own slot setup; every other
      * value gets three empty insertion-ordered maps, the shape the definition lookups read. For
      * example, passing 9 yields a Rect, a RectF and an anti-aliased Paint for drawBitmapParts.
      */
     public CommonRecyclerViewBinding(int bufferSize) {
        kind= bufferSize;
        switch (kind) {
            default:
                primary = new LinkedHashMap();
                secondary = new LinkedHashMap();
                tertiary = new LinkedHashMap();
            return;
            // Only a fresh range is created; secondary and tertiary stay null.
            case 5:
                primary = new ValueRange();
                tertiary = null;
            return;
            case 9:
                primary = new Rect();
                secondary = new RectF();
                tertiary = new Paint(1);
            return;
            // Two empty headers with an empty name and 0L, plus an empty list for clone to copy.
            case 11:
                primary = new HeaderInfo("", 0L, null);
                secondary = new HeaderInfo("", 0L, null);
                tertiary = new ArrayList();
            return;
            // Two pools that differ only in their second argument, 1024 versus 8192.
            case 13:
            secondary=null;
            primary=new BoundedPool(64, 1024);
            tertiary=new BoundedPool(64, 8192);    
            return;
        }
    }
    
    
    
    /**
     * Kind 5 with the given object in tertiary, so applyLayoutValues and unwrap return it.
     */
    public CommonRecyclerViewBinding(Object dataList) {
        kind=5;
        primary = new ValueRange();
        tertiary=null;
        tertiary = dataList;
    }
    
    /**
     * Kind 0 deep-link request; any of the three fields may be null, and toString omits the null
     * ones.
     */
    public CommonRecyclerViewBinding(Uri uri, String action, String mimeType) {
        kind=0;
        this.primary = uri;
        this.secondary = action;
        this.tertiary = mimeType;
    }
    
    
    
  /**
   * Only kind 0 gets a custom form, listing just its non-null fields; for example, an action of
   * "open" with no uri or type prints NavDeepLinkRequest{ action=open }. Other kinds use
   * Object.toString.
   */
  @Override
  public String toString() {
      StringBuilder sb;
      switch(kind) {
        default:
    return super.toString();
        
        case 0:
    sb = new StringBuilder();
    sb.append("NavDeepLinkRequest");
        sb.append("{");
        if (((Uri) primary) != null) {
            sb.append(" uri=");
            sb.append(((Uri) primary).toString());
        }
        if (((String) secondary) != null) {
            sb.append(" action=");
            sb.append((String) secondary);
        }
        if (((String) tertiary) != null) {
            sb.append(" mimetype=");
            sb.append((String) tertiary);
        }
        sb.append(" }");
        return sb.toString();
    }
     
}
    
    /**
     * Kind 7 also fills rootView and edit, so callers can reach the root and the text field
     * without casting the slots.
     */
    public CommonRecyclerViewBinding(ScrollView scrollView, EditText editText, Spinner spinner) {
        kind=7;
        primary = scrollView;
        secondary = editText;
        tertiary = spinner;
        rootView = scrollView;
        edit = editText;
    }
    
    /**
     * Copies the intent's data, action and type, each of which may be null.
     */
    public CommonRecyclerViewBinding(Intent navDeepLinkIntent) {
        this(navDeepLinkIntent.getData(), navDeepLinkIntent.getAction(), navDeepLinkIntent.getType());
        kind=0;
    }
    
    /**
     * Inflates the folder dialog without a parent and casts the root to ScrollView. missingId
     * tracks the child currently being checked, so a missing edit field reports edit's resource
     * name and a missing spinner reports spinner's.
     */
    public static CommonRecyclerViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.create_new_folder_dialog, (ViewGroup) null, false);
        // Attaching to the parent is not supported
        if (z) {
            throw null;
        }
        int missingId = R.id.edit;
        EditText editText = (EditText) ViewUtils.findDescendantById(inflate, R.id.edit);
        if (editText != null) {
            missingId = R.id.spinner;
            Spinner spinner = (Spinner) ViewUtils.findDescendantById(inflate, R.id.spinner);
            if (spinner != null) {
                return new CommonRecyclerViewBinding((ScrollView) inflate, editText, spinner);
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    
    /**
     * Keeps the given list in tertiary and builds two parallel lists of the same size, primary
     * from each entry's first part and secondary from its second, so index i of both lists refers
     * to entry i.
     */
    public CommonRecyclerViewBinding(List xcScores) {
        int cntr;
        
        kind = 4;
        tertiary= xcScores;
        primary=new ArrayList(xcScores.size());
        secondary=new ArrayList(xcScores.size());
        for (cntr = 0; cntr < xcScores.size(); cntr++) {
        ((List) primary).add(((SortKey)xcScores.get(cntr)).first.create());
            SortKeyPart score = ((SortKey)xcScores.get(cntr)).second;
            ((List) secondary).add(score.create());
        }
    }
    
    /**
     * Malformed JSON is logged with the source URL and the raw body, and the method returns null
     * instead of throwing.
     */
    public JSONObject parseSettingsJson(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            ((Logger)tertiary).logException(new StringBuilder("Failed to parse settings JSON from ").append((String)secondary).toString(), e);
            ((Logger)tertiary).logWarning("Settings response " + json);
            return null;
        }
    }
    
    /**
     * Logs every status code. Only 200 to 203 count as success and have their body parsed; for
     * example, 204 or 404 logs an error with the URL and returns null. Since a parse failure also
     * returns null, null covers both outcomes.
     */
    public JSONObject handleSettingsResponse(FlaggedIntArray httpResponse) {
        int statusCode = httpResponse.flags;

        ((Logger)tertiary).logVerbose("Settings response code was: " + statusCode);

        boolean settingsOpSuccessful = statusCode == 200 || statusCode == 201 || statusCode == 202 || statusCode == 203;
        if (settingsOpSuccessful) {
            String body = (String)httpResponse.values;
            return this.parseSettingsJson(body);
        }

        ((Logger)tertiary).logError("Settings request failed; (status: " + statusCode + ") from " + (String) secondary);
        return null;
    }
    
    /**
     * Changes only the horizontal edges of the shared Rect and RectF; the vertical edges keep
     * whatever was last set, which drawBitmapParts fills in before calling this.
     */
    public void drawSlice(Bitmap bitmap, Canvas canvas, int sourceLeft, int sourceRight, float targetLeft, float targetRight) {
                ((Rect) primary).left = sourceLeft;
                ((Rect) primary).right = sourceRight;

                ((RectF) secondary).left = targetLeft;
                ((RectF) secondary).right = targetRight;

                canvas.drawBitmap(bitmap, (Rect) primary, (RectF) secondary, (Paint) tertiary);
            }

            /**
             * Draws the left half starting at left and the right half ending at right, then fills
             * the gap between them. For width 40, left 0 and right 100: halfWidth 20 and middle
             * 20, so source 0–20 goes to 0–20, 20–40 goes to 80–100, and 15–25 is stretched over
             * 20–80.
             */
            public void drawSplitBitmap(Bitmap bitmap, Canvas canvas, float left, float right) {
                int bitmapWidth = bitmap.getWidth();
                int halfWidth = bitmapWidth / 2;
                float middle = left + halfWidth;

                drawSlice(bitmap, canvas, 0, halfWidth, left, middle);
                drawSlice(bitmap, canvas, halfWidth, bitmapWidth, right - halfWidth, right);

                // Stretch the pixels around the center across the gap between both halves
                int centralPixelSpreadAmount = 5;
                drawSlice(bitmap, canvas, halfWidth - centralPixelSpreadAmount, halfWidth
                        + centralPixelSpreadAmount, middle, right - halfWidth);
            }

            /**
             * Kind 9 entry point: sets the vertical edges once for all three slices, using the
             * full source height and the same height on the target from top. The bitmap is
             * therefore never scaled vertically, and then the split is drawn.
             */
            public void drawBitmapParts(Bitmap bitmap, Canvas canvas, float left, float top, float right) {
                int bitmapHeight = bitmap.getHeight();
                ((Rect) primary).top = 0;
                ((Rect) primary).bottom = bitmapHeight;

                ((RectF) secondary).top = top;
                ((RectF) secondary).bottom = top + bitmapHeight;

                drawSplitBitmap(bitmap, canvas, left, right);
            }
    
}
