/*
 * Frees the manager's memory cache and asks for garbage collection, then, unless memory is flagged
 * low, clears the disk cache asynchronously and purges expired files.
 */
package com.zalrano.util;

final class ImageManagerTask
    implements Runnable
{

    ImageManagerTask(ImageManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        manager.clearMemory();
        ImageManager.collectGarbage();
        if(!manager.memoryLow)
        {
            manager.clearDiskCacheAsync();
            manager.purgeExpiredFiles();
        }
    }

    final ImageManager manager;
}
