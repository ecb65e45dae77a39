package cn.rentafen.it.database.model;

/**
 * One main-tab module: filled from R.xml.module_config by its setters, stored in the module table
 * (enabled flag and order) by ModuleEntityDaoHelper.
 */
public class ModuleEntity {
    private long id;
    private String name;
    private String className;
    private boolean enabled;
    private int order;
    private int selectedIconId;
    private int unSelectedIconId;
    private String animationIcon;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public boolean getEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public int getSelectedIconId() { return selectedIconId; }
    public void setSelectedIconId(int selectedIconId) { this.selectedIconId = selectedIconId; }
    public int getUnSelectedIconId() { return unSelectedIconId; }
    public void setUnSelectedIconId(int unSelectedIconId) { this.unSelectedIconId = unSelectedIconId; }
    public String getAnimationIcon() { return animationIcon; }
    public void setAnimationIcon(String animationIcon) { this.animationIcon = animationIcon; }
}
