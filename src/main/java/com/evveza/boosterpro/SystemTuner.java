/*
 * Edits /system/build.prop from heap sizes cached in prefs under the "getprop dalvik.vm.heapsize"
 * and "getprop dalvik.vm.heapgrowthlimit" keys. The "bigspeed" mode only computes and returns. The
 * "bigbattery" mode builds a three-step command (remount read-write, sed, remount read-only), and
 * only when b.f.a.a_2.b() returns true. Any other mode, or a value that won't parse, returns
 * early.
 */
package com.evveza.boosterpro;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class SystemTuner  {

    // Applies build.prop tweaks for the given mode; only "bigbattery" issues root commands.
    public static void applyMemoryTweak(Context context,String mode) {
        SharedPreferences app_prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        int defHeapSize=0;
        int defHeapGrowthLimit=0;
        try{
             // Both values must be plain integers; the "exception" default, or text such as
             // "256m", makes parseInt throw, and the method returns.
             defHeapSize=Integer.parseInt(  app_prefs.getString("getprop dalvik.vm.heapsize","exception"));
             defHeapGrowthLimit=Integer.parseInt(app_prefs.getString("getprop dalvik.vm.heapgrowthlimit","exception"));
             if (!mode.equals("bigspeed") && !mode.equals("bigbattery"))
                 return;
        }catch(Exception e){
            return;
        }
        b.f.a.b.c_2 cmd = null;

            if(mode.equals("bigspeed")){
                // Adds 20% rounded down to a multiple of 4. For example, heap 256 gives heapTemp
                // 51 and 256+51-3 = 304. The branch writes nothing either way.
                try{int heapTemp=(int)(0.2*(defHeapSize));
                    if (defHeapSize+heapTemp-(heapTemp%4) < defHeapGrowthLimit)
                        return;

                }catch(Exception e){}


            } else if(mode.equals("bigbattery")){
                try{
                    // Adds 10% rounded down to a multiple of 4. For example, heap 256 gives
                    // heapTemp 25 and toPut 256+25-1 = 280. If 280 is below the growth limit, the
                    // scan interval is set to 150; otherwise heapsize becomes "280m".
                    int heapTemp=(int)((0.1)*(defHeapSize));

                    int toPut=defHeapSize+heapTemp-(heapTemp%4);

                    // As in speed mode, a heap below the growth limit is not written; the wifi
                    // scan interval is eased instead.
                    if (b.f.a.a_2.b() && toPut < defHeapGrowthLimit) {
                        cmd = new b.f.a.b.c_2(0, new String[]{"mount -o remount,rw -t yaffs2 /dev/block/mtdblock3 /system",
                                "sed -i -r 's/^.*(wifi.supplicant_scan_interval=).*$/wifi.supplicant_scan_interval=150/g' /system/build.prop",
                                "mount -o remount,ro -t yaffs2 /dev/block/mtdblock3 /system"});
                    }
                    else if (b.f.a.a_2.b()){
                        cmd = new b.f.a.b.c_2(0, new String[]{"mount -o remount,rw -t yaffs2 /dev/block/mtdblock3 /system",
                                "sed -i -r 's/^.*(dalvik.vm.heapsize=).*$/dalvik.vm.heapsize=" +toPut + "m/g' /system/build.prop",
                                "mount -o remount,ro -t yaffs2 /dev/block/mtdblock3 /system"});
                    }
                    // The three listed exceptions are only printed, and every path through this
                    // block ends in a return.
                    try {
                        b.f.a.a_2.b(true).a(cmd);
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (TimeoutException e) {
                        e.printStackTrace();
                    } catch (b.f.a.a.a_2 e) {
                        e.printStackTrace();
                    }

                    return;

                }catch(Exception e){
                    return;
                }
            }
    }
}
