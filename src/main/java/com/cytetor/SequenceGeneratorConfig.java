/*
 * Holds a mutable cache setting whose default is 20.
 */
package com.cytetor;

public class SequenceGeneratorConfig {

    private int cache = 20;
    
    public int getCache() {
      return cache;
    }
    
    public void setCache(int cache) {
      this.cache = cache;
    }
}
