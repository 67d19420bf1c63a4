/*
 * Stats listener for start, failure with status and code, completion, and events.
 */
package app.listener;

public interface StatsListener
{
    void onStatsStart();
    void onStatsFail(String status, String code);
    void onStatsComplete(String stats, String order);
    void onStatsEvent(String stats);
}
