/*
 * Passes the current drawer position and the main fragment's graph and activity to
 * GraphUpdater.animateBars. MainFragment posts this 200 ms after building its view.
 */
package com.evveza.boosterpro;

class GraphStartTask implements Runnable{
    final MainFragment owner;
    GraphStartTask(MainFragment fragment) {
        owner = fragment;
    }
    public void run() {
        GraphUpdater.animateBars(MainActivity.currentPosition, 1000, this.owner.graph, this.owner.getActivity(), false);
    }
}
