package smt.bst.crush.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andrognito.patternlockview.PatternLockView;

import java.net.URLEncoder;

import app.crush.constant.AppConstants;
import smt.bst.crush.R;
import smt.bst.crush.model.BookMarkModel;
import smt.bst.crush.ui.browser.PatternPasswordHelper;
import smt.bst.crush.ui.browser.WebPageProView;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.MiscUtils;

/**
 * Private browser. The pattern panel covers the screen until the pattern is set (first use) or
 * matched. The home body offers a search or address box, four address shortcuts and the
 * bookmarks; pages open in a WebView that keeps no cache, history or cookies after the screen
 * closes.
 */
public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.f5)
    ImageView iconBrowserPrivtBrowserTitle;
    @BindView(R.id.an)
    ImageView backBrowserPrivtBrowserTitle;
    @BindView(R.id.oi)
    TextView tvPrivtBrowserTitle;
    @BindView(R.id.d_)
    EditText editPrivtBrowserTitle;
    @BindView(R.id.gt)
    LinearLayout linPrivtBrowserTitle;
    @BindView(R.id.d9)
    EditText editPrivtBrowserBody;
    @BindView(R.id.ga)
    ImageView ivSearch;
    @BindView(R.id.go)
    LinearLayout linAdress1PrivtBrowserBody;
    @BindView(R.id.gp)
    LinearLayout linAdress2PrivtBrowserBody;
    @BindView(R.id.gq)
    LinearLayout linAdress3PrivtBrowserBody;
    @BindView(R.id.gr)
    LinearLayout linAdress4PrivtBrowserBody;
    @BindView(R.id.b_)
    LinearLayout browserBodyBtnLayout;
    @BindView(R.id.av)
    LinearLayout bookmarkPrivtBrowserBody;
    @BindView(R.id.b9)
    LinearLayout browserAdlay;
    @BindView(R.id.b8)
    LinearLayout browserAdbanner;
    @BindView(R.id.gy)
    RelativeLayout linearPrivtBrowserBody;
    @BindView(R.id.gv)
    LinearLayout linWebviewMain;
    @BindView(R.id.ao)
    ImageView backBrowserPrivtBrowserWb;
    @BindView(R.id.ep)
    ImageView goBrowserPrivtBrowserWb;
    @BindView(R.id.f2)
    ImageView homeBrowserPrivtBrowserWb;
    @BindView(R.id.ks)
    ImageView refreshBrowserPrivtBrowserWb;
    @BindView(R.id.at)
    ImageView bookBrowserPrivtBrowserWb;
    @BindView(R.id.gu)
    LinearLayout linPrivtBrowserWb;
    @BindView(R.id.gs)
    LinearLayout linPrivateBrowserMain;
    @BindView(R.id.o4)
    TextView tvDialogTitle;
    @BindView(R.id.o3)
    TextView tvDialogContent;
    @BindView(R.id.nt)
    TextView tvCancel;
    @BindView(R.id.oo)
    TextView tvSure;
    @BindView(R.id.h5)
    LinearLayout llDialog;
    @BindView(R.id.kd)
    TextView pbLockerTitle;
    @BindView(R.id.kc)
    TextView pbLockerInfo;
    @BindView(R.id.kb)
    PatternLockView pbLockView;
    @BindView(R.id.ij)
    FrameLayout mFrameLayoutVideo;
    @BindView(R.id.d3)
    LinearLayout dialogLayout;
    @BindView(R.id.ba)
    Toolbar toolbar;

    // Addresses of the four shortcuts and the search page.
    private static final String ADDRESS_1 = new String(new byte[]{});
    private static final String ADDRESS_2 = new String(new byte[]{});
    private static final String ADDRESS_3 = new String(new byte[]{});
    private static final String ADDRESS_4 = new String(new byte[]{});
    private static final String SEARCH_URL = new String(new byte[]{});

    // MarkActivity answers with this result code.
    private final int REQUEST_BOOKMARK = 10;
    private final int RESULT_BOOKMARK = 10010;

    private PatternPasswordHelper lockHelper;
    private WebView webView;
    private WebPageProView progressView;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.al);
        ButterKnife.bind(this);
        tvPrivtBrowserTitle.setText(R.string.privacy_title);
        initWebView();
        initInputs();

        // Set mode on first use, check mode once a pattern is stored; the panel covers the screen
        // until then.
        lockHelper = new PatternPasswordHelper(this, findViewById(R.id.au));
        lockHelper.setListener(lockListener);
        lockHelper.show();
    }

    private PatternPasswordHelper.OnPatternSuccessListener lockListener = new PatternPasswordHelper.OnPatternSuccessListener() {
        @Override
        public void onSuccess() {
            if (lockHelper != null) {
                lockHelper.hide();
            }
        }
    };

    private void initWebView() {
        try {
            progressView = new WebPageProView(this);
            linWebviewMain.addView(progressView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.privacy_progress_height)));
            webView = new WebView(this);
            linWebviewMain.addView(webView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    tvPrivtBrowserTitle.setText(url);
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressView.setProgress(newProgress);
                    progressView.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (!TextUtils.isEmpty(title)) {
                        tvPrivtBrowserTitle.setText(title);
                    }
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    showVideo(view, callback);
                }

                @Override
                public void onHideCustomView() {
                    hideVideo();
                }
            });
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private void initInputs() {
        TextView.OnEditorActionListener goListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    openInput(v.getText().toString());
                    return true;
                }
                return false;
            }
        };
        editPrivtBrowserBody.setOnEditorActionListener(goListener);
        editPrivtBrowserTitle.setOnEditorActionListener(goListener);
    }

    @OnClick({R.id.an, R.id.d_, R.id.gt, R.id.ga, R.id.go, R.id.gp, R.id.gq, R.id.gr, R.id.av,
            R.id.ao, R.id.ep, R.id.f2, R.id.ks, R.id.at, R.id.nt, R.id.oo, R.id.d3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.an:
                if (!goBack()) {
                    finish();
                }
                break;
            case R.id.d_:
                // Already editing: the tap only places the cursor.
                break;
            case R.id.gt:
                showAddressEdit();
                break;
            case R.id.ga:
                openInput(editPrivtBrowserBody.getText().toString());
                break;
            case R.id.go:
                openPage(ADDRESS_1);
                break;
            case R.id.gp:
                openPage(ADDRESS_2);
                break;
            case R.id.gq:
                openPage(ADDRESS_3);
                break;
            case R.id.gr:
                openPage(ADDRESS_4);
                break;
            case R.id.av:
                startActivityForResult(new Intent(this, MarkActivity.class), REQUEST_BOOKMARK);
                break;
            case R.id.ao:
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.ep:
                if (webView != null && webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.f2:
                showHome();
                break;
            case R.id.ks:
                if (webView != null) {
                    webView.reload();
                }
                break;
            case R.id.at:
                // Offers to keep the open page as a bookmark.
                tvDialogTitle.setText(R.string.privacy_add_bookmark);
                tvDialogContent.setText(webView != null ? webView.getUrl() : "");
                dialogLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.oo:
                dialogLayout.setVisibility(View.GONE);
                saveBookMark();
                break;
            case R.id.nt:
            case R.id.d3:
                dialogLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Text with a scheme, or one word with a dot, is opened as an address; anything else is
     * searched, when there is a search address.
     */
    private void openInput(String text) {
        String input = text == null ? "" : text.trim();
        if (TextUtils.isEmpty(input)) {
            return;
        }
        if (input.contains("://")) {
            openPage(input);
        } else if (input.contains(".") && !input.contains(" ")) {
            openPage("http://" + input);
        } else if (!TextUtils.isEmpty(SEARCH_URL)) {
            try {
                openPage(SEARCH_URL + URLEncoder.encode(input, "UTF-8"));
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    private void openPage(String url) {
        if (TextUtils.isEmpty(url) || webView == null) {
            return;
        }
        hideAddressEdit();
        tvPrivtBrowserTitle.setText(url);
        linearPrivtBrowserBody.setVisibility(View.GONE);
        linPrivtBrowserWb.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    private void showHome() {
        if (webView != null) {
            webView.stopLoading();
        }
        hideAddressEdit();
        tvPrivtBrowserTitle.setText(R.string.privacy_title);
        linPrivtBrowserWb.setVisibility(View.GONE);
        linearPrivtBrowserBody.setVisibility(View.VISIBLE);
    }

    private void showAddressEdit() {
        tvPrivtBrowserTitle.setVisibility(View.GONE);
        editPrivtBrowserTitle.setVisibility(View.VISIBLE);
        if (webView != null && linPrivtBrowserWb.getVisibility() == View.VISIBLE && webView.getUrl() != null) {
            editPrivtBrowserTitle.setText(webView.getUrl());
        }
        editPrivtBrowserTitle.requestFocus();
        editPrivtBrowserTitle.selectAll();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editPrivtBrowserTitle, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Back from the address box to the title, with the keyboard down. */
    private void hideAddressEdit() {
        if (getCurrentFocus() != null) {
            MiscUtils.hideKeyboard(this, getCurrentFocus());
        }
        editPrivtBrowserTitle.setVisibility(View.GONE);
        tvPrivtBrowserTitle.setVisibility(View.VISIBLE);
    }

    private void saveBookMark() {
        try {
            if (webView == null || TextUtils.isEmpty(webView.getUrl())) {
                return;
            }
            BookMarkModel bookMark = new BookMarkModel();
            String title = webView.getTitle();
            bookMark.setBookMarkTitle(TextUtils.isEmpty(title) ? webView.getUrl() : title);
            bookMark.setBookMarkContent(webView.getUrl());
            bookMark.save();
            Toast.makeText(this, R.string.privacy_bookmark_saved, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * One step back: the address box, then the page history, then from a page to the home body.
     * False when already on the home body.
     */
    private boolean goBack() {
        if (editPrivtBrowserTitle.getVisibility() == View.VISIBLE) {
            hideAddressEdit();
            return true;
        }
        if (linPrivtBrowserWb.getVisibility() == View.VISIBLE) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                showHome();
            }
            return true;
        }
        return false;
    }

    private void showVideo(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        mFrameLayoutVideo.addView(view);
        mFrameLayoutVideo.setVisibility(View.VISIBLE);
        linPrivateBrowserMain.setVisibility(View.GONE);
    }

    private void hideVideo() {
        if (customView == null) {
            return;
        }
        mFrameLayoutVideo.removeView(customView);
        mFrameLayoutVideo.setVisibility(View.GONE);
        linPrivateBrowserMain.setVisibility(View.VISIBLE);
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BOOKMARK && resultCode == RESULT_BOOKMARK && data != null) {
            openPage(data.getStringExtra(AppConstants.EXTRA_BOOKMARK_URL));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the pattern panel is up, Back leaves the browser.
        if (keyCode == KeyEvent.KEYCODE_BACK && (lockHelper == null || !lockHelper.isShown())) {
            if (customView != null) {
                hideVideo();
                return true;
            }
            if (dialogLayout.getVisibility() == View.VISIBLE) {
                dialogLayout.setVisibility(View.GONE);
                return true;
            }
            if (goBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNativeAdLoaded() {
        showAdInContainer(null, browserAdlay);
    }

    @Override
    protected void onBannerAdLoaded() {
        showBannerInContainer(null, browserAdbanner);
    }

    @Override
    protected void onDestroy() {
        // Nothing of the private session is kept.
        if (webView != null) {
            try {
                webView.stopLoading();
                webView.clearHistory();
                webView.clearCache(true);
                CookieManager.getInstance().removeAllCookies(null);
                linWebviewMain.removeView(webView);
                webView.destroy();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            webView = null;
        }
        super.onDestroy();
    }
}
