/*
 * Resolves an Android resource id at runtime from a type name and a field name, by reflecting over
 * the app's generated R class instead of compiling against it.
 */
package com.valrerio.im.firefoxwebview;

import android.content.Context;

import java.lang.reflect.Field;

public class MResource {
    public static int getIdByName(Context context, String className, String varName) {

        String packageName = context.getPackageName();
        int id = 0;
        try {

            Class<?>[] rs = Class.forName(packageName+".R").getClasses();

            Class<?> cls = null;

            for(Class<?> r:rs){

                // Nested names look like "pkg.R$layout", so the text after '$' is what gets
                // compared.
                if (r.getName().split("\\$")[1].equals(className)){
                    cls =  r;
                    break;
                }

            }

            if(cls!=null){

                Field field = cls.getField(varName);
                id = field.getInt(cls);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays 0 when the type or field is missing, because every exception is caught.
        return id;
    }
}
