// Stand-in for Criteo's publisher SDK (not served): hands out the shared click handler.
package com.criteo.publisher;

import com.criteo.publisher.webclick.ClickHandler;

public class DependencyProvider {
    private static final DependencyProvider INSTANCE = new DependencyProvider();
    private final ClickHandler clickHandler = new ClickHandler();

    public static DependencyProvider getInstance() {
        return INSTANCE;
    }

    public ClickHandler provideClickHandler() {
        return clickHandler;
    }
}
