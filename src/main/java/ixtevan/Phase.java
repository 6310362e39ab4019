/*
 * States of the coin game: IDLE until attached, IN during a throw, OUT on the return arc after a
 * hit, OVER once a throw ends.
 */
package ixtevan;

public enum Phase {
   IDLE,
   IN,
   OUT,
   OVER;
}
