// Stand-in for Carson_Ho's SearchView (scut.carson_ho.searchview, not served): the search callback.
package scut.carson_ho.searchview;

/** Hears the text the user searches for. */
public interface ICallBack {
    void SearchAciton(String string);
}
