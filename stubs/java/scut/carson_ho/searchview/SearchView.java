// Stand-in for Carson_Ho's SearchView (scut.carson_ho.searchview, not served): a search box.
package scut.carson_ho.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A back button, a text field and a search button in a row. The keyboard's search key or the
 * search button hands the typed text to the search callback; the back button calls the back
 * callback.
 */
public class SearchView extends LinearLayout {
    private final EditText field;
    private ICallBack searchCallBack;
    private bCallBack backCallBack;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Button back = new Button(context);
        back.setText("返回");
        back.setOnClickListener(v -> {
            if (backCallBack != null) {
                backCallBack.BackAciton();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        field = new EditText(context);
        field.setHint("请输入查询内容");
        field.setSingleLine(true);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                search();
                return true;
            }
            return false;
        });
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button go = new Button(context);
        go.setText("搜索");
        go.setOnClickListener(v -> search());
        addView(go, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void search() {
        if (searchCallBack != null) {
            searchCallBack.SearchAciton(field.getText().toString());
        }
    }

    public void setOnClickSearch(ICallBack callBack) {
        searchCallBack = callBack;
    }

    public void setOnClickBack(bCallBack callBack) {
        backCallBack = callBack;
    }
}
