/*
 * Gathers the server ids referenced in a config JSON into one list, section by section in this
 * order: abinfos, configures, wb, message, then rewardInterval. Each collector adds nothing for a
 * null root or a missing section, and duplicate ids are kept.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerIdCollector {
    public ArrayList<Integer> serverIds=new ArrayList<Integer>();

    public static ServerIdCollector parse(JSONObject jsonObject) {
        ServerIdCollector collector = new ServerIdCollector();
        collector.collectAbInfoIds(jsonObject);
        collector.collectConfigureIds(jsonObject);
        collector.collectWbIds(jsonObject);
        collector.collectMessageIds(jsonObject);
        collector.collectRewardIntervalId(jsonObject);
        return collector;
    }

    public void collectAbInfoIds(JSONObject jsonObject ){
        if(jsonObject==null)return ;
        JSONArray abinfos = jsonObject.optJSONArray("abinfos");
        if (abinfos == null) {
            return;
        }
        int count = abinfos.length();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                JSONObject ab = abinfos.optJSONObject(i);
                if (ab != null) {
                    // An entry without a readable "serverId" still adds 0.
                    int id = ab.optInt("serverId".trim(), 0);
                    serverIds.add(id);
                }
            }
        }
    }


    public void collectConfigureIds(JSONObject jsonObject){
        if(jsonObject==null)return ;
        JSONArray array = jsonObject.optJSONArray("configures");
        if (array == null) {
            return;
        }
        int count = array.length();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                JSONObject configure = array.optJSONObject(i);
                if (configure != null) {
                    int id = configure.optInt("serverId".trim(), 0);
                    serverIds.add(id);
                }
            }
        }
    }


    public void collectWbIds(JSONObject jsonObject){
        if(jsonObject==null)return ;
        JSONObject wb = jsonObject.optJSONObject("wb");
        if (wb == null) {
            return;
        }
        Iterator<String> iterator = wb.keys();

        while (iterator.hasNext()) {
            // Every key's value is read as an int; a value that cannot be read as a number adds 0.
            int wbServerId = wb.optInt(iterator.next().trim(), 0);
            serverIds.add(wbServerId);
        }
    }

    public void collectMessageIds(JSONObject jsonObject){
        if(jsonObject==null)return ;
        JSONObject messageObj = jsonObject.optJSONObject("message");
        if (messageObj != null) {
            Iterator<String> iterator = messageObj.keys();
            while (iterator.hasNext()) {
                // Same rule as for wb: one id per key, with 0 for values that are not numbers.
                int messageServerId = messageObj.optInt(iterator.next().trim(), 0);
                serverIds.add(messageServerId);
            }
        }
    }


    public void collectRewardIntervalId(JSONObject jsonObject){
        if(jsonObject==null)return ;
        JSONObject rewardIntervalObj = jsonObject.optJSONObject("rewardInterval");
        if (rewardIntervalObj != null) {
            int rewardIntervalServerId = rewardIntervalObj.optInt("serverId", 0);
            // Unlike the other sections, zero, negative or missing ids are left out here.
            if (rewardIntervalServerId > 0) {
                serverIds.add(rewardIntervalServerId);
            }

        }
    }

    @Override
    public String toString(){
        // Returns the fixed text "empty-data" when no ids were collected.
        if(serverIds==null||serverIds.isEmpty()){
            return "empty-data";
        }
        StringBuffer buffer=new StringBuffer();
        for (Integer id : serverIds) {
            // Ids are joined with no separator, so [12, 3] becomes "123".
            buffer.append(id.toString());
        }
        return buffer.toString();
    }



}
