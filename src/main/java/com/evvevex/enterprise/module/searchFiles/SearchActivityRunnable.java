package com.evvevex.enterprise.module.searchFiles;

/**
 * Runs SearchActivity.performSearch on the wrapped activity; because the constructor is private,
 * instances come only from create.
 */
final class SearchActivityRunnable implements Runnable {
    private final SearchActivity activity;

    private SearchActivityRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(SearchActivity activity) {
        return new SearchActivityRunnable(activity);
    }

    @Override
    public void run() {
        activity.performSearch();
    }
}
