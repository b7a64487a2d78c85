// Stand-in for Carson_Ho's SearchView (scut.carson_ho.searchview, not served): the back callback.
package scut.carson_ho.searchview;

/** Hears the search box's back button. */
public interface bCallBack {
    void BackAciton();
}
