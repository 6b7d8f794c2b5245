/*
 * Memberless class whose type alone carries meaning to whoever receives it.
 */
package com.welroren.app.entity;

public class UpdateScoreEvent {
}
