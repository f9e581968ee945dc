/*
 * Callback interface whose single method receives a BaseFragment.
 */
package unnamed;

public interface ResultListener {
    void onResult(BaseFragment baseFragment);
}
