/*
 * Turns lists of maps into JSON by building the text by hand. toJsonArray and toJsonObject call
 * each other, so nested maps become objects and nested lists become arrays. Every other value,
 * including numbers, booleans and null, is written as a quoted string through String.valueOf.
 */
package com.zalsavan.xuexinbao.utils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//将list替换为JSON数据
public class JsonConverter {
public static String toJsonArray(List list) throws JSONException{  
    StringBuffer sb=new StringBuffer();  
    sb.append("[");  
  
    for(int i=0;i<list.size();i++){  
          
        // Every element must be a Map, or the cast throws ClassCastException.
        Map m=(Map) list.get(i);  
        // The comma is left off after the last element, so an empty list gives [].
        if(i==list.size()-1){  
            sb.append(toJsonObject(m));  
        }else{  
            sb.append(toJsonObject(m)+",");  
        }  
          
          
    }  
    StringBuffer r = sb;  
    if(r.length()>1){  
       r=new StringBuffer(r.substring(0,r.length()));  
    }  
    r.append("]");  
    return r.toString();  
      
      
}  
  
@SuppressWarnings("rawtypes")  
public static JSONObject toJsonObject(Map m) throws JSONException{  
    StringBuffer json=new StringBuffer();  
    JSONObject jsonObject=null;  
    // An empty map returns null instead of an empty JSONObject, and a nested empty map is
    // therefore written as the text null.
    if(!m.isEmpty()){  
        json.append("{");  
        Iterator it=m.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry mapEntry = (Map.Entry) it.next();
            // Keys must be Strings or this cast throws; JSONObject.quote escapes them.
            String key = (String) mapEntry.getKey();
            Object or=mapEntry.getValue();
            json.append(JSONObject.quote(key)+":");

            if(or instanceof Map){
                json.append(toJsonObject((Map)or)+",");
            }else if(or instanceof List){
                json.append(toJsonArray((List)or)+",");
            }else{
                json.append(JSONObject.quote(String.valueOf(or))+",");
            }
        }
          
        StringBuffer _json=json;
        if(_json.length()>1){  
            // Drops the trailing comma after the last entry before closing the brace.
            _json=new StringBuffer(_json.substring(0,_json.length()-1));  
        }  
        _json.append("}");  
        jsonObject=new JSONObject(_json.toString());  
          
    }  
  
    return jsonObject;  
}
}
