package app.data.response;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class ApiResponse
{
    public int statusCode;

    public String message;

    public List<ResourceNode> items;

    public JSONObject jsonData;

    public int id;

    public int count;

    public String name;

    public void setId(int id)
    {
        this.id = id;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setStatusCode(int statusCode)
    {
        this.statusCode = statusCode;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void ignoreStatus(int status)
    {

    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public String getMessage()
    {
        return message;
    }

    public List<ResourceNode> getItems()
    {
        return items;
    }

    public void setItems(List<ResourceNode> items)
    {
        this.items = items;
    }

    public JSONObject getJsonData()
    {
        return jsonData;
    }

    public void setJsonData(JSONObject jsonData)
    {
        this.jsonData = jsonData;
    }

    public static class ResourceNode
    {
        public String url;

        public String type;
        public String getUrl() { return url; }

        public void setUrl(String s) { this.url = s; }

        public String getType() { return type; }

        public void setType(String s) { this.type = s; }

        public int order;

        public int getOrder() { return order; }

        public void setOrder(int s) { this.order = s; }

        public int length;

        public int getLength() { return length; }

        public void setLength(int s) { this.length = s; }

        public HashMap<String, String> attributes;

        public HashMap<String, String> getAttributes() { return attributes; }

        public void setAttributes(HashMap<String, String>  s) { this.attributes = s; }

        public void attachList(CopyOnWriteArrayList<ResourceNode>  s) { }

        public int rank;

        public int getRank() { return rank; }

        public void setRank(int s) { this.rank = s; }

        public int getChildCount() {
            return childCount;
        }

        public void setChildCount(int childCount) {
            this.childCount = childCount;
        }

        public int childCount;

        public String title;

        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }

        public int version;

        public int getVersion() {
            return version;
        }
        public void setVersion(int version) {
            this.version = version;
        }

        public String getLabel() {
            return label;
        }
        public void setLabel(String label) {
            this.label = label;
        }

        public String label;

        public String getSummary() {
            return summary;
        }
        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String summary;


        public int depth;
        public int getDepth() { return depth;}

        public void setDepth(int depth) { this.depth = depth; }

        public int level;
        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int offset;
        public int getOffset() {
            return offset;
        }
        public void setOffset(int offset) {
            this.offset = offset;
        }

        public String checksum;

        public String getChecksum() {
            return checksum;
        }
        public void setChecksum(String checksum) {
            this.checksum = checksum;
        }

        public int flags;
        public int getFlags() {
            return flags;
        }
        public void setFlags(int flags) {
            this.flags = flags;
        }

        public ConcurrentHashMap<String, ResourceNode> parents;

        public ConcurrentHashMap<String, ResourceNode> getParents() {
            return parents;
        }
        public void setParents(ConcurrentHashMap<String, ResourceNode> parents) {
            this.parents = parents;
        }

        public ConcurrentHashMap<String, ResourceNode> siblings;

        public ConcurrentHashMap<String, ResourceNode> getSiblings() {
            return siblings;
        }

        public void setSiblings(ConcurrentHashMap<String, ResourceNode> siblings) {
            this.siblings = siblings;
        }

        public ConcurrentHashMap<String, ResourceNode> children = new ConcurrentHashMap<>();

        public ConcurrentHashMap<String, ResourceNode> getChildren() {
            return children;
        }

        public void setChildren(ConcurrentHashMap<String, ResourceNode> children) {
            this.children = children;
        }

        public ConcurrentHashMap<String, ResourceNode> descendants = new ConcurrentHashMap<>();

        public ConcurrentHashMap<String, ResourceNode> getDescendants() {
            return descendants;
        }
        public void setDescendants(ConcurrentHashMap<String, ResourceNode> descendants) {
            this.descendants = descendants;
        }

        public void noteSummary(String summary) {
        }

        /***
         * 添加子节点
         * @param label  节点标识
         * @param item   节点对象
         */
        public void addChild(String label, ResourceNode item) {
            children.put(label,item);
        }

        /***
         * 添加子孙节点
         * @param label  节点标识
         * @param item   节点对象
         */
        public void addDescendant(String label, ResourceNode item) {
            descendants.put(label,item);
        }

        /**
         * 移除子节点
         *
         * @param label 标识
         */
        public void removeChild(String label) {
            if (children != null) {
                children.remove(label);
            }
        }

        /**
         * 移除子孙节点
         *
         * @param label 标识
         */
        public void removeDescendant(String label) {
            if (descendants != null) {
                descendants.remove(label);
            }
        }
    }
}
