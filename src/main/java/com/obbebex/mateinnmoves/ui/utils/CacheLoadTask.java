/*
 * Loads puzzle entries for a list of ids off the UI thread and merges them into a shared cache.
 * doInBackground turns the boxed ids into an int array and asks PuzzleDatabase for them.
 * onPostExecute then runs on the UI thread, copies each returned key and value into the caller's
 * SparseArray and tells the adapter to refresh.
 */
package com.obbebex.mateinnmoves.ui.utils;

import android.os.AsyncTask;
import android.util.SparseArray;
import android.widget.BaseAdapter;

import com.obbebex.mateinnmoves.PuzzleDatabase;

import java.util.ArrayList;

/**
 * Fetches the missing entries on a background thread and adds them to the cache.
 */

final class CacheLoadTask extends AsyncTask {
	/**
	 * The caller's own cache; within this class it is written only in onPostExecute, on the UI
	 * thread.
	 */
	SparseArray results;
    ArrayList ids;
    BaseAdapter adapter;

    CacheLoadTask(ArrayList entriesMissingInCache, SparseArray cache, BaseAdapter adapter) {
    	this.ids = entriesMissingInCache;
        this.results = cache;
    	this.adapter = adapter;
    }

    @Override
    protected final Object doInBackground(Object voidArr[]) {
        return fetchValues();
    }
    
    private SparseArray fetchValues() {
        SparseArray fetchedItemModels = null;

	    int values[] = new int[ids.size()];
	    for(int i = 0;i < ids.size();i++) {
	    	values[i] = ((Integer)ids.get(i)).intValue();
	    }

	    // Any exception leaves the result null, which onPostExecute treats as nothing to merge.
	    try {
            fetchedItemModels = PuzzleDatabase.getInstance().getPuzzles(values);
        }
        catch(Exception e)  {     
        } 
        return fetchedItemModels;
    }
    
    @Override
    protected final void onPostExecute(Object obj) {
         SparseArray sparsearray = (SparseArray)obj;
         
         if ((sparsearray != null)) {
                int i = 0;
                while (i < sparsearray.size())	{
                    results.put(sparsearray.keyAt(i),sparsearray.valueAt(i));
                    i++;
                }
                CacheLoadTask.this.adapter.notifyDataSetChanged();
            }    
          
    } 	
}
