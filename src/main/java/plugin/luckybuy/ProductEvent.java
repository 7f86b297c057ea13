package plugin.luckybuy;

/**
 * Event of the product detail screen (ProductDetailNewActivity and its ProductDetailNewFragment).
 * The id is the hashCode of the part that asked, and each part drops events carrying another id.
 * ProductDetailActionCreator posts one to its stores with the response as data; each store posts
 * one on to its view with the type the view switches on.
 */
public final class ProductEvent {
    private final int id;
    private final int type;
    private final Object data;

    public ProductEvent(int id, int type, Object data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
