/*
 * Builds a ChannelContext from three Object.class arguments, an empty list and a DefaultHandler
 * inside a static initializer. It then wraps that single context in a Bubble. Neither object is
 * stored in a field.
 */
package app.bootstrap;

import bubble.Bubble;

import app.game.ChannelContext;

import handler.DefaultHandler;

import java.util.Collections;

public final class PoolBootstrap {
    // Builds the placeholder context and bubble once when the class is loaded.
    static {
        ChannelContext context = new ChannelContext(
                Object.class,
                Object.class,
                Object.class,
                Collections.emptyList(),
                new DefaultHandler(),
                null);
        new Bubble(
                Object.class,
                Object.class,
                Object.class,
                Collections.singletonList(context),
                null);
    }
}
