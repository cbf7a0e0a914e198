/*
 * Turns server JSON replies into Address objects, either one from an object "result" or a list
 * from an array "result". Both methods read the same keys into the same setters, so a key change
 * must be made in both places. A single lazily created instance is shared through getInstance.
 */
package com.telvarex.buyer.parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telvarex.buyer.order.model.Address;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.ParserBase;

import java.util.ArrayList;
import java.util.List;

public class AddressParser extends ParserBase {
    private static AddressParser instance = null;
    
    private AddressParser() {
        
    }
    public static AddressParser getInstance() {
        if (instance == null) {
            instance = new AddressParser ();
        }
        return instance;
    }
    
    public Address parseAddress(JsonObject jobj) {
        Logger.debug("parseAddressInfo", "jobj==" + jobj);
        Address address = null;
        
        // A null jobj or no "result" gives null; a "result" that is not an object gives an empty
        // Address rather than null.
        if (jobj != null && jobj.has("result")) {
            address = new Address();
            if (jobj.get("result").isJsonObject()) { 
                // Errors are caught and printed, not thrown, and the setters run in key order, so
                // a failure keeps the earlier fields: with is_default "x", getAsInt throws
                // NumberFormatException, name, address and mobile stay set, and id is never read.
                try {
                    JsonObject json = jobj.get("result").getAsJsonObject();
                    
                    if (json.has("receiver_name")) {
                        address.setConsigneeName(json.get("receiver_name").getAsString());
                    }
                    
                    if (json.has("receiver_address")) {
                        address.setAddress(json.get("receiver_address").getAsString());
                    }
                    
                    if (json.has("receiver_mobile")) {
                        address.setConsigneeTel(json.get("receiver_mobile").getAsString());
                    }
                    
                    // A key missing from the JSON leaves that field of the Address untouched.
                    if (json.has("is_default")) {
                        address.setDefault(json.get("is_default").getAsInt());
                    }
                    
                    if(json.has("id")){
                    	address.setAddressId(json.get("id").getAsInt());
                    }
                    
                } 
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
            
        }
        return address;
    }
    
    public List parseAddressList (JsonObject jobj) { 
        Logger.debug("parseAddressInfo", "jobj==" + jobj);
        Logger.debug("tll", "jobj==" + jobj);
        List mList = null;
        // A null jobj or no "result" gives null; a "result" that is not an array gives an empty
        // list.
        if (jobj != null && jobj.has("result")) {
            mList = new ArrayList();
            boolean isArray = jobj.get("result").isJsonArray(); 
            // One bad item fails the whole reply: BaseCallback reports it, not a shorter list.
            try {
                if (isArray) { 
                    JsonArray addressList = jobj.get("result").getAsJsonArray();
                    for (JsonElement item : addressList) {
                        // Items that are not objects are skipped without error, so the list can be
                        // shorter than the array.
                        if (item.isJsonObject()) {
                            Address address = new Address();
                            JsonObject json = item.getAsJsonObject();
                            
                            if (json.has("receiver_name")) {
                                address.setConsigneeName(json.get("receiver_name").getAsString());
                            }
                            
                            if (json.has("receiver_address")) {
                                address.setAddress(json.get("receiver_address").getAsString());
                            }
                            
                            if (json.has("receiver_mobile")) {
                                address.setConsigneeTel(json.get("receiver_mobile").getAsString());
                            }
                            
                            if (json.has("is_default")) {
                                address.setDefault(json.get("is_default").getAsInt());
                            }
                            
                            if(json.has("id")){
                            	address.setAddressId(json.get("id").getAsInt());
                            }
                            
                            mList.add(address);
                        }
                    }
                }
            }
            catch(Exception e) {
                // Only unchecked exceptions can arise in the try, so this rethrow needs no throws
                // clause; the partly filled list is dropped.
                throw e;
            }
        }
        
        return mList;
        
    }
    
}
