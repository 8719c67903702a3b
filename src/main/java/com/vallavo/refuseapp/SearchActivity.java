/*
 * Lets the user search the app's waste items by name and see their category. Each text change in
 * the input runs SearchTextWatcher, which calls search. search filters the four category lists
 * held by App into the shared results list and refreshes the grid adapter. Tapping a result shows
 * its category through SearchItemClickListener, and the cancel view finishes the screen. The
 * activity registers itself with ActivityCollector on create and removes itself on destroy.
 */
package com.vallavo.refuseapp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;

import com.vallavo.refuseapp.adapter.RefuseAdapter;
import com.vallavo.refuseapp.application.App;
import com.vallavo.refuseapp.bean.RefuseBean;
import com.vallavo.refuseapp.utils.ActivityCollector;
import com.vallavo.refuseapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity {
    EditText searchInput;
    GridView resultGrid;//搜索结果
    /**
     * This one list object is handed to the adapter and refilled by search, so it is cleared in
     * place rather than replaced.
     */
    List<RefuseBean> results = new ArrayList<>();
    RefuseAdapter resultAdapter;
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the window's soft input mode is not already the hidden
        // state and some view holds focus.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_refuse_view);
        StatusBarUtil.setTransparent(this);
        ActivityCollector.addActivity(this, SearchActivity.class);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white));

        searchInput = findViewById(R.id.et_search);
        resultGrid = findViewById(R.id.gridView);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        findViewById(R.id.tv_cancle).setOnClickListener(new BackClickListener(this));
        showKeyboard();
        resultAdapter = new RefuseAdapter(this, results);
        resultGrid.setAdapter(resultAdapter);
        resultGrid.setOnItemClickListener(new SearchItemClickListener(this));
    }
    @Override
    protected void onDestroy() {
        // Runs while the window still exists, before super.onDestroy tears it down.
        hideKeyboard();
        results.clear();
        // A failure while unregistering is only logged, so super.onDestroy still runs.
        try {
            ActivityCollector.removeActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    final void search(String keyword){
        // If any category list is not loaded yet, it returns at once, and the previous results
        // stay on screen.
        if(App.getInstance().getWetGarbageList() == null ||
                App.getInstance().getDryGarbageList() == null||
                App.getInstance().getRecyclableList() == null||
                App.getInstance().getHazardousList() == null){
            return;
        }
        // Matches are gathered in list order, wet, dry, recyclable, then hazardous. The test is a
        // case-sensitive substring match, so "bat" matches "battery". An item present in two lists
        // appears twice, and an empty keyword matches every item with a non-null name.
        results.clear();
        for(RefuseBean item:App.getInstance().getWetGarbageList()){
            if(item.getName() != null && item.getName().contains(keyword)){
                results.add(item);
            }
        }
        for(RefuseBean item:App.getInstance().getDryGarbageList()){
            if(item.getName() != null && item.getName().contains(keyword)){
                results.add(item);
            }
        }
        for(RefuseBean item:App.getInstance().getRecyclableList()){
            if(item.getName() != null && item.getName().contains(keyword)){
                results.add(item);
            }
        }
        for(RefuseBean item:App.getInstance().getHazardousList()){
            if(item.getName() != null && item.getName().contains(keyword)){
                results.add(item);
            }
        }
        resultAdapter.setItems(results);
    }

    public void showKeyboard() {
        // Opens the keyboard only when the window starts with input hidden and a focused view
        // exists.
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(searchInput, 0);
        }
    }
}
