#!/usr/bin/env python3
"""Writes placeholder resources for every resource that the code (src/main/java, stubs/) or src/main/res names
and nothing defines yet: src/main/res/values/placeholders.xml, src/main/res/*/placeholder_*.xml files are not
used; instead each generated file is listed in build/placeholder-files.txt so that a later run can replace it.

Layouts come from the view-binding classes (*/databinding/*Binding.java: root type, ids and view types) and,
for data binding, from the *BindingImpl classes (root tag "layout/<name>_0", ids, "binding_N" tags, includes);
other layouts are an empty FrameLayout; a list row's root (item_x, x_item ...) is wrap_content high. Views that the
code looks up in a layout (findViewById & co. in the class that shows it and its base classes, view holders of a row,
fragment containers, navigation hosts) are added with the type the code implies; a ScrollView gets one child.
Views sit one under another, lists take the room left; an activity's uncalled onX(View) handlers become android:onClick
on their views, and a screen with top-bar callbacks gets a TopBarView (see the README's gen-res section).
Drawables and mipmaps are one small solid PNG each, colours grey; a Lottie animation the code names and
src/main/assets lacks is one grey solid (src/main/assets/<name>.json).
A real definition anywhere in src/main/res (or in an AAR's res, once `mvn generate-sources` unpacked them)
wins: run this again and the placeholder goes. Usage: python3 build/gen-res.py
"""
import os, re, struct, zlib, glob, hashlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, "src/main/res")
LIST = os.path.join(ROOT, "build/placeholder-files.txt")
SRC_DIRS = [os.path.join(ROOT, "src/main/java"), os.path.join(ROOT, "stubs")]
TYPES = "layout|id|string|drawable|color|dimen|style|styleable|attr|mipmap|anim|array|raw|xml|bool|integer|font|animator|menu|plurals|interpolator|transition|navigation"
REF = re.compile(r"(?<![\w$])R\s*\.\s*(" + TYPES + r")\s*\.\s*(\w+)")
XREF = re.compile(r"@(?:\+)?(" + "layout|id|string|drawable|color|dimen|style|mipmap|anim|array|raw|xml|bool|integer|font|animator|menu|plurals|interpolator" + r")/([\w.]+)")
# classes that hold R's ids under another name (src/main/java/com/rentafen/car/LayoutRes.java ...)
ALIAS = {"LayoutRes": "layout", "ViewIds": "id", "StringRes": "string", "DrawableRes": "drawable", "ColorRes": "color",
         "ArrayResources": "array", "Dimen": "dimen", "IdRes": "id", "ChatIdRes": "id", "LayoutIds": "layout",
         "ChatLayoutRes": "layout", "CommunityDrawableIds": "drawable", "CommunityColorIds": "color",
         "CommunityDimenIds": "dimen", "ArrayRes": "array", "DimenRes": "dimen"}
AREF = re.compile(r"(?<![\w$.@])(" + "|".join(ALIAS) + r")\.(?!class\b)([a-z_]\w*)")
FILE_TYPES = {"layout", "drawable", "mipmap", "anim", "raw", "xml", "font", "animator", "menu", "interpolator", "transition", "navigation"}

# ---- what exists
old = set()
if os.path.exists(LIST):
    old = {l.strip() for l in open(LIST) if l.strip()}
for p in old:  # drop the previous placeholders first (an XML file written over since is real: it stays)
    fp = os.path.join(ROOT, p)
    if os.path.exists(fp):
        if fp.endswith((".xml", ".json")) and p != "src/main/res/values/placeholders.xml":
            t = open(fp, encoding="utf-8", errors="replace").read()
            if "placeholder (build/gen-res.py)" not in t and t.strip() != "<placeholder/>":
                continue
        os.remove(fp)

VALUE_IDS = set()  # ids that a values file declares (a public id needs one)


def defined_in(resdir, skip=()):
    out = set()
    for d in glob.glob(os.path.join(resdir, "*")):
        base = os.path.basename(d).split("-")[0]
        for f in glob.glob(os.path.join(d, "*")):
            if f in skip:
                continue
            name = os.path.basename(f).split(".")[0]
            if base != "values":
                out.add((base, name))
            try:
                t = open(f, encoding="utf-8", errors="replace").read()
            except IsADirectoryError:
                continue
            for m in re.finditer(r'@\+id/(\w+)', t):
                out.add(("id", m.group(1)))
            if base == "values":
                for m in re.finditer(r'<(\w[\w-]*)\s[^>]*?name="([\w.:]+)"(?:[^>]*?type="(\w+)")?', t):
                    tag, name, typ = m.groups()
                    if tag == "item" and typ:
                        tag = typ
                    tag = {"string-array": "array", "integer-array": "array", "declare-styleable": "styleable",
                           "public": None}.get(tag, tag)
                    if tag:
                        out.add((tag, name.replace(".", "_")))
                    if tag == "id":
                        VALUE_IDS.add(name)
                    if tag == "styleable":
                        pass
                for m in re.finditer(r'<declare-styleable\s+name="(\w+)"\s*>(.*?)</declare-styleable>', t, re.S):
                    for a in re.finditer(r'<attr\s+name="([\w:]+)"', m.group(2)):
                        out.add(("styleable", m.group(1) + "_" + a.group(1).replace(":", "_")))
                        if ":" not in a.group(1):
                            out.add(("attr", a.group(1)))
    return out

defined = defined_in(RES)
for r in glob.glob(os.path.join(ROOT, "target/aars/**/res"), recursive=True):
    defined |= defined_in(r)

# ---- what is named
refs = {}
def ref(t, n, where):
    refs.setdefault((t, n), where)
for d in SRC_DIRS:
    for dp, _, fs in os.walk(d):
        for f in fs:
            if f.endswith((".java", ".kt")) and f != "R.java":
                t = open(os.path.join(dp, f), encoding="utf-8", errors="replace").read()
                for m in REF.finditer(t):
                    ref(m.group(1), m.group(2), f)
                for m in AREF.finditer(t):
                    ref(ALIAS[m.group(1)], m.group(2), f)
for dp, _, fs in os.walk(RES):
    for f in fs:
        if f.endswith(".xml"):
            t = open(os.path.join(dp, f), encoding="utf-8", errors="replace").read()
            for m in XREF.finditer(t):
                ref(m.group(1), m.group(2).replace(".", "_"), f)
            for m in re.finditer(r'\?(?:attr/)?(\w+)"', t):
                if not m.group(1).startswith("android"):
                    ref("attr", m.group(1), f)
            for m in re.finditer(r'\bapp:(\w+)=', t):
                ref("attr", m.group(1), f)

# R classes that the sources hold keep their numeric ids: values/public.xml fixes them, and what they name exists
public = {}
for d in SRC_DIRS[:1]:
    for dp, _, fs in os.walk(d):
        if "R.java" in fs:
            t = open(os.path.join(dp, "R.java"), encoding="utf-8", errors="replace").read()
            for cm in re.finditer(r"static (?:final )?class (\w+) \{(.*?)\n    \}", t, re.S):
                if cm.group(1) in ("styleable", "attr"):  # aapt keeps type 1 for attr
                    continue
                for fm in re.finditer(r"int (\w+) = (\d+);", cm.group(2)):
                    v = int(fm.group(2))
                    if v >> 24 == 0x7f:
                        public.setdefault((cm.group(1), fm.group(1)), v)
                        ref(cm.group(1), fm.group(1), "R.java")

# styleables: R.styleable.Foo (array) and Foo_attr (index)
arrays = {n for (t, n) in refs if t == "styleable" and ("styleable", n) not in defined}
styleables = {}
for (t, n) in list(refs):
    if t != "styleable" or ("styleable", n) in defined:
        continue
    parents = [a for a in arrays if n.startswith(a + "_")]
    if parents:
        p = max(parents, key=len)
        styleables.setdefault(p, set()).add(n[len(p) + 1:])
    elif n in arrays:
        styleables.setdefault(n, set())
    elif "_" in n:
        p, a = n.split("_", 1)
        styleables.setdefault(p, set()).add(a)
    else:
        styleables.setdefault(n, set())

missing = sorted(k for k in refs if k not in defined and k[0] != "styleable")
written = []

def write(rel, data):
    fp = os.path.join(RES, rel)
    os.makedirs(os.path.dirname(fp), exist_ok=True)
    with open(fp, "wb" if isinstance(data, bytes) else "w") as f:
        f.write(data)
    written.append(os.path.relpath(fp, ROOT))

def png(name):
    """24x24 solid square; the colour comes from the name so that neighbouring icons differ."""
    h = hashlib.md5(name.encode()).digest()
    rgb = bytes([80 + h[0] % 120, 80 + h[1] % 120, 80 + h[2] % 120])
    w = 24
    raw = b"".join(b"\x00" + rgb * w for _ in range(w))
    def chunk(tag, body):
        return struct.pack(">I", len(body)) + tag + body + struct.pack(">I", zlib.crc32(tag + body) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, w, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))

# ---- layouts from the binding classes
root_alias = {}  # layout -> the view binding's field that is its root
bindings = {}  # layout -> (root FQN, [(id, FQN or include-layout, tag, [child views])], root tag)
binding_layout = {}
bfiles = glob.glob(os.path.join(ROOT, "src/main/java/**/databinding/*Binding.java"), recursive=True)

def java_code(bf):
    """The source without its comments (and without the blank lines they leave), so that a comment between
    an id and its lookup, or inside the lookup's if block, does not hide the view."""
    t = open(bf, encoding="utf-8", errors="replace").read()
    t = re.sub(r'"(?:\\.|[^"\\\n])*"|//[^\n]*|/\*.*?\*/', lambda m: m.group(0) if m.group(0)[0] == '"' else " ", t, flags=re.S)
    return re.sub(r"\n[ \t]*(?=\n)", "", t)

for bf in bfiles:
    t = java_code(bf)
    m = re.search(r"R\.layout\.(\w+)", t)
    if m:
        binding_layout[os.path.basename(bf)[:-5]] = m.group(1)
for bf in bfiles:
    t = java_code(bf)
    m = re.search(r"R\.layout\.(\w+)", t)
    if not m:
        continue
    layout = m.group(1)
    imports = {i.split(".")[-1]: i for i in re.findall(r"^import\s+([\w.]+);", t, re.M)}
    pkg = re.search(r"^package\s+([\w.]+);", t, re.M).group(1)
    def fqn(simple):
        if simple in binding_layout and (simple not in imports or ".databinding." in imports[simple]):
            return "@" + binding_layout[simple]  # an included layout's binding (this package's or imported)
        return imports.get(simple, simple)
    rm = re.search(r"public\s+(\w+)\s+getRoot\(\)", t)
    root = fqn(rm.group(1)) if rm else "android.widget.FrameLayout"
    if re.search(r"\.inflate\(R\.layout\.\w+,\s*parent\)", t):  # the binding of a <merge> layout: inflates into parent
        root = "merge"
    views = []
    for vm in re.finditer(r"id = R\.id\.(\w+);\s*(\w+)\s+(\w+)\s*=", t):
        views.append((vm.group(1), fqn(vm.group(2)), None, []))
    # included bindings: View x = ...findChildViewById; XBinding binding_x = XBinding.bind(x);
    for vm in re.finditer(r"id = R\.id\.(\w+);\s*View\s+\w+\s*=.*?\n\s*(?:if[^\n]*\n[^\n]*\n[^\n]*\n)?\s*(\w+Binding)\s+\w+\s*=\s*\w+Binding\.bind", t):
        views = [v for v in views if v[0] != vm.group(1)] + [(vm.group(1), fqn(vm.group(2)), None, [])]
    bindings[layout] = (root, views, None)
    am = re.search(r"\b\w+\s+(\w+)\s*=\s*\(\s*\w+\s*\)\s*rootView\s*;", t)
    if am:
        root_alias[layout] = am.group(1)  # the root carries an id (a field of the binding is the root itself)

# data-binding layouts: the *BindingImpl of a ViewDataBinding says what mapBindings finds in which slot. Slot 0 is
# the root, tagged "layout/<name>_0" (the key the DataBinderMapperImpl classes look for); a slot in sViewsWithIds
# is found by its id; a slot in sIncludes is an <include> of a data-binding layout, a child of the slot named
# with it; every other slot is a view tagged "binding_N" (with its id as well when the base class has a field for
# it and the code knows an id of that name). Their ids stay declared where they were (values), for fewer moved R ids.
def camel(n):
    return re.sub(r"_(\w)", lambda m: m.group(1).upper(), n)
known_ids = {}
for (t, n) in sorted(refs) + sorted(defined):
    if t == "id":
        known_ids.setdefault(camel(n), n)
for bf in sorted(glob.glob(os.path.join(ROOT, "src/main/java/**/databinding/*BindingImpl.java"), recursive=True)):
    t = java_code(bf)
    cm = re.search(r"class\s+(\w+)\s+extends\s+(\w+)", t)
    base_file = os.path.join(os.path.dirname(bf), cm.group(2) + ".java") if cm else ""
    if not cm or cm.group(1) != cm.group(2) + "Impl" or not os.path.exists(base_file):  # XxxBindingLandImpl...: other folders
        continue
    bt = java_code(base_file)
    m = re.search(r"R\.layout\.(\w+)", bt)
    if not m:
        continue
    imports = {i.split(".")[-1]: i for i in re.findall(r"^import\s+([\w.]+);", t, re.M)}
    types = {}
    for vm in re.finditer(r"\(\s*([\w.]+)\s*\)\s*bindings\[(\d+)\]", t):
        types.setdefault(int(vm.group(2)), imports.get(vm.group(1), vm.group(1)))
    by_id = {int(n): i for i, n in re.findall(r"sViewsWithIds\.put\(\s*R\.id\.(\w+)\s*,\s*(\d+)\s*\)", t)}
    includes = {}  # slot -> (parent slot, layout)
    for im in re.finditer(r"setIncludes\(\s*(\d+)\s*,\s*new String\[\]\s*\{([^}]*)\}\s*,\s*new int\[\]\s*\{([^}]*)\}", t):
        for name, slot in zip(re.findall(r'"(\w+)"', im.group(2)), re.findall(r"\d+", im.group(3))):
            includes[int(slot)] = (int(im.group(1)), name)
    fields = {}  # slot -> the base class's field (the super call passes the slots in the order of its parameters)
    sm = re.search(r"\bsuper\(\s*\w+\s*,\s*\w+\s*,\s*\w+\s*((?:,[^;]*?)?)\);", t, re.S)
    pm = re.search(r"\b" + cm.group(2) + r"\(\s*Object\s+\w+\s*,\s*View\s+\w+\s*,\s*int\s+\w+\s*((?:,[^)]*)?)\)", bt)
    if sm and pm:
        args = sm.group(1).split(",")[1:]
        params = [p.split()[-1] for p in pm.group(1).split(",")[1:]]
        for a, p in zip(args, params):
            am = re.search(r"bindings\[(\d+)\]", a)
            if am:
                fields[int(am.group(1))] = p
    views = {}
    for n in sorted(types):
        vid = by_id.get(n) or known_ids.get(fields.get(n))
        if n in includes:
            views[n] = (vid, "@" + includes[n][1], None, [])
        elif n:
            views[n] = (vid, types[n], None if n in by_id else f"binding_{n}", [])
    top = []
    for n in sorted(views):
        parent = includes[n][0] if n in includes else 0
        (views[parent][3] if parent in views else top).append(views[n])
    root = types.get(0, "android.widget.FrameLayout")
    bindings[m.group(1)] = (root, top, f"layout/{m.group(1)}_0")

# ---- views that the code looks up in a layout it shows (findViewById & co. in the class that names the layout, in
# its base classes, in the adapter/holder of a row): a placeholder gets each such id, of the type the code implies
# (a cast, a generic, the declared type of the field/variable it is assigned to, a helper's return type), so that
# the screen finds the view. Fragment containers (replace/add(R.id.x, ...)) become a FrameLayout; a fragment that
# findFragmentById casts becomes a <fragment> of that class.
excluded_src = set()
if os.path.exists(os.path.join(ROOT, "build/excluded-sources.txt")):
    excluded_src = {os.path.join(SRC_DIRS[0], l.strip()) for l in open(os.path.join(ROOT, "build/excluded-sources.txt")) if l.strip()}
src_of = {}  # FQN -> source file (the build's own classes)
for d in SRC_DIRS:
    for dp, _, fs in os.walk(d):
        for f in fs:
            if f.endswith((".java", ".kt")):
                src_of.setdefault(os.path.relpath(os.path.join(dp, f), d)[:-len(f.split(".")[-1]) - 1].replace(os.sep, "."), os.path.join(dp, f))
WIDGETS = {"TextView", "EditText", "Button", "ImageView", "ImageButton", "CheckBox", "RadioButton", "RadioGroup", "Switch",
           "ToggleButton", "ProgressBar", "SeekBar", "RatingBar", "LinearLayout", "FrameLayout", "RelativeLayout", "ScrollView",
           "HorizontalScrollView", "ListView", "GridView", "Spinner", "CheckedTextView", "TableLayout", "VideoView",
           "AutoCompleteTextView", "Space", "ViewFlipper", "ViewAnimator", "ViewSwitcher", "TextSwitcher", "ImageSwitcher",
           "NumberPicker", "DatePicker", "TimePicker", "Chronometer", "ExpandableListView", "CompoundButton", "GridLayout"}
VIEWS = {"View", "SurfaceView", "TextureView", "ViewStub"}
ABSTRACT = {"ViewGroup": "android.widget.FrameLayout", "android.view.ViewGroup": "android.widget.FrameLayout",
            "AbsListView": "android.widget.ListView", "AdapterView": "android.widget.ListView",
            "CompoundButton": "android.widget.CheckBox", "android.widget.CompoundButton": "android.widget.CheckBox",
            "CarOuterView": "com.rentafen.car.carpurchase.view.CarOuterViewNative"}  # the car info rows show the native one (include_outer)
HELPER_TYPE = {"fvT": "android.widget.TextView", "fvE": "android.widget.EditText", "fvI": "android.widget.ImageView",
               "fvRv": "androidx.recyclerview.widget.RecyclerView", "fvV": "android.view.View"}
HOLDER_TYPE = {"setText": "android.widget.TextView", "setTextColor": "android.widget.TextView", "setTypeface": "android.widget.TextView",
               "linkify": "android.widget.TextView", "setImageResource": "android.widget.ImageView", "setImageBitmap": "android.widget.ImageView",
               "setImageDrawable": "android.widget.ImageView", "setChecked": "android.widget.CheckBox", "setProgress": "android.widget.ProgressBar",
               "setMax": "android.widget.ProgressBar", "setRating": "android.widget.RatingBar"}
HOLDER_CALLS = "|".join(list(HOLDER_TYPE) + ["setGone", "setVisible", "addOnClickListener", "addOnLongClickListener", "setOnClickListener",
                                             "setBackgroundRes", "setBackgroundColor", "setAlpha", "setEnabled", "setNestView"])
IDREF = r"(?:\b(?:(?!android\.)[a-z]\w*\.)*R\.id|\b(?:" + "|".join(k for k, v in ALIAS.items() if v == "id") + r"))\.(\w+)"  # R.id.x (or com.pkg.R.id.x) or an alias (ViewIds.x ...)
LAYREF = r"(?:\bR\.layout|\b(?:" + "|".join(k for k, v in ALIAS.items() if v == "layout") + r"))\.(\w+)"
LOOKUP = re.compile(r"(?:\b(\w+)\s*(?:\(\s*\))?\s*[.!?]*\.\s*)?\b(findViewById|requireViewById|fv|fvT|fvE|fvI|fvV|fvRv|findClickView|getView|getViewOrNull)"
                    r"\s*(?:<\s*([\w.]+)\s*>)?\s*\(\s*" + IDREF + r"\s*\)")
HOLDER = re.compile(r"\b(\w+)\s*[?!]*\.\s*(" + HOLDER_CALLS + r")\s*\(\s*" + IDREF + r"\s*[,)]")
ROW = re.compile(r"(?:Adapter\b[^;{]{0,150}?\(|\bsuper\s*\()\s*" + LAYREF + r"\s*[,)]")
ITEM_TYPE_KEY = re.compile(r"\b(?:registerItemType|addItemType)\s*\(\s*([\w.]+)\s*,\s*" + LAYREF + r"\s*\)")
ITEM_TYPE = re.compile(r"\b(?:registerItemType|addItemType)\s*\(\s*[\w.]+\s*,\s*" + LAYREF + r"\s*\)")  # multi-type rows
ADAPTER_NEW = re.compile(r"\b([A-Z]\w*)\s*(?:<[^;(){}]*>)?\s*\(\s*" + LAYREF + r"\s*[,)]")  # new XAdapter(R.layout.row, ...)
METHOD_HEAD = re.compile(r"^[ \t]*(?:(?:public|private|protected|internal|final|static|open|override|abstract|synchronized)\s+)*"
                         r"(?:fun\s+(?:<[^>]*>\s*)?|[\w.<>\[\], ?]+\s+)(\w+)\s*\([^;{]*\)\s*(?::\s*[\w.<>?, ]+\s*)?(?:throws[^{]*)?\{", re.M)
NAVHOST = re.compile(r"findNavController\s*\(\s*(?:\w+\s*,\s*)?" + IDREF + r"\s*\)")
SHEET = re.compile(r"BottomSheetBehavior\s*\.\s*from\s*\(\s*(?:\w+\s*[?!]*\.\s*)?(\w+)\s*[!?]*\s*\)")  # views a bottom sheet drives
CONTAINER = re.compile(r"(?:\.\s*|\b)(?:replace|add)\s*\(\s*" + IDREF + r"\s*,")
FRAGMENT = re.compile(r"findFragmentById\s*\(\s*" + IDREF + r"\s*\)\s*(?:as\??\s*([\w.]+)|)")
FRAGMENT_CAST = re.compile(r"\(\s*([\w.]+)\s*\)\s*[\w.()]*findFragmentById\s*\(\s*" + IDREF + r"\s*\)")
CONTENT = [re.compile(p) for p in (
    r"setContentView\s*\(\s*(?:\w+\s*,\s*)?" + LAYREF + r"",
    r"\b\w+\s*\(\s*\)\s*(?::\s*Int\s*)?(?:\{\s*return\s+|=\s*)" + LAYREF + r"",
    r"\b(?:val|var)\s+\w*[Ll]ayout\w*\s*(?::\s*Int\s*)?(?:=|get\s*\(\s*\)\s*=)\s*" + LAYREF + r"",
    r"\binflate\s*\(\s*" + LAYREF + r"\s*,\s*container\b",
    r"\binflate\s*\(\s*(?:[\w.()]+\s*,\s*)?" + LAYREF + r"\s*,\s*this\b")]  # a custom view inflating into itself
LAYOUT_FUN = re.compile(r"\b(?:fun|int|Int)\s+\w*[Ll]ayout\w*\s*\(\s*\)[^{=;]*[{=]((?:[^{}]|\{[^{}]*\})*)\}")
ROOT_CONTENT = re.compile(r"(?:setContentViewToRoot|createContentView)\b[^{=;]*(?:=|\{)[^;}]{0,200}?" + LAYREF)  # content put into the base's layout
REAL_IDS = {os.path.basename(f)[:-4]: set(re.findall(r"@\+id/(\w+)", open(f, encoding="utf-8", errors="replace").read()))
            for f in glob.glob(os.path.join(RES, "layout", "*.xml"))}  # the layouts that stay (placeholders are gone by now)
BOUND = re.compile(r"\b(\w+)\s*(?::\s*[\w.?]+\s*)?=\s*[^;\n=]*?\binflate\s*\([^;\n]*?" + LAYREF + r"")

# RemoteViews (widgets, notifications) set views by id: the setter names the view's type; one that only shows, hides,
# takes a click or a background is a FrameLayout (RemoteViews inflate only the framework's @RemoteView classes)
REMOTE_LAYOUT = re.compile(r"\bRemoteViews\s*\(\s*[^,()]+(?:\(\))?,\s*" + LAYREF)
REMOTE_TYPE = {"setTextViewText": "android.widget.TextView", "setTextColor": "android.widget.TextView",
               "setTextViewCompoundDrawables": "android.widget.TextView", "setTextViewTextSize": "android.widget.TextView",
               "setImageViewResource": "android.widget.ImageView", "setImageViewBitmap": "android.widget.ImageView",
               "setImageViewUri": "android.widget.ImageView", "setImageViewIcon": "android.widget.ImageView",
               "setProgressBar": "android.widget.ProgressBar"}
REMOTE_SET = re.compile(r"\.\s*(" + "|".join(list(REMOTE_TYPE) + ["setOnClickPendingIntent", "setViewVisibility", "setInt", "setBoolean"])
                        + r")\s*\(\s*" + IDREF + r"\s*,")

def view_type(simple, imports, pkg):
    """The FQN of a view type named in a file, or None when the build does not hold it."""
    s = simple.rstrip("?")
    if s in ABSTRACT:
        return ABSTRACT[s]
    if "." not in s:
        if s in imports:
            s = imports[s]
        elif s in WIDGETS:
            return "android.widget." + s
        elif s in VIEWS:
            return "android.view." + s
        elif s == "WebView":
            return "android.webkit.WebView"
        elif pkg + "." + s in src_of:
            s = pkg + "." + s
        else:
            return None
    if s in ABSTRACT:
        return ABSTRACT[s]
    if s in src_of:  # a class of the build's own that a layout can make (not an interface, not abstract)
        if src_of[s] in excluded_src:
            return None
        if re.search(r"\b(?:interface|abstract\s+(?:\w+\s+)*class|sealed\s+class|object)\s+" + s.split(".")[-1] + r"\b",
                     open(src_of[s], encoding="utf-8", errors="replace").read()):
            subs = concrete_subclasses(s)  # an abstract view the build makes through one class only: that class
            return subs[0] if len(subs) == 1 else None
        return s
    return s if s[:1].islower() and "." in s else None

_subclasses = {}
def concrete_subclasses(fq):
    """The build's own classes that extend fq directly and are neither abstract nor interfaces."""
    if fq not in _subclasses:
        simple, out = fq.split(".")[-1], []
        for c, f in src_of.items():
            if f in excluded_src or c == fq:
                continue
            t = open(f, encoding="utf-8", errors="replace").read()
            if simple not in t:
                continue
            name = c.split(".")[-1]
            m = (re.search(r"\bclass\s+" + name + r"\b(?:\s*<[^{]*?>)?\s+extends\s+([\w.]+)", t)
                 or re.search(r"\bclass\s+" + name + r"\b(?:\s*<[^{]*?>)?[^{:]*?(?:\((?:[^()]|\([^()]*\))*\))?\s*:\s*([\w.]+)", t))
            if not m or m.group(1).split(".")[-1] != simple:
                continue
            sup = m.group(1)
            if "." not in sup:
                im = re.search(r"^import\s+([\w.]+\." + sup + r");?\s*$", t, re.M)
                sup = im.group(1) if im else c.rsplit(".", 1)[0] + "." + sup
            if sup == fq and not re.search(r"\b(?:interface|abstract\s+(?:\w+\s+)*class|sealed\s+class)\s+" + name + r"\b", t):
                out.append(c)
        _subclasses[fq] = out
    return _subclasses[fq]

DECL = re.compile(r"\b(\w+)\s*:\s*((?:[a-z]\w*\.)*[A-Z][\w.]*)|\b((?:[a-z]\w*\.)*[A-Z][\w.]*)(?:<[^;=(){}]*>)?\s+(\w+)\s*[;=,)]")
def declarations(t):
    """name -> declared type (Kotlin "name: Type", Java "Type name;"), the first declaration of a name."""
    d = {}
    for m in re.finditer(r"\b((?:[a-z]\w*\.)*[A-Z][\w.]*)(?:<[^;=(){}]*>)?\s+(\w+(?:\s*,\s*\w+)+)\s*;", t):  # Type a, b, c;
        for v in re.split(r"\s*,\s*", m.group(2)):
            d.setdefault(v, m.group(1))
    for m in DECL.finditer(t):
        if m.group(1):
            d.setdefault(m.group(1), m.group(2))
        else:
            d.setdefault(m.group(4), m.group(3))
    return d

def implied_type(t, m, helper, generic, imports, pkg):
    cast = re.match(r"\s*as\??\s*([\w.]+)", t[m.end():m.end() + 80])  # findViewById<View>(...) as ViewGroup: the cast
    if cast and view_type(cast.group(1), imports, pkg):
        return view_type(cast.group(1), imports, pkg)
    if generic:
        return view_type(generic, imports, pkg)
    if helper in HELPER_TYPE:
        return HELPER_TYPE[helper]
    before, after = t[max(0, m.start() - 200):m.start()], t[m.end():m.end() + 80]
    for cand in (re.search(r"^\s*as\??\s*([\w.]+)", after), re.search(r"\(\s*([\w.]+)\s*\)\s*$", before),
                 re.search(r"\b\w+\s*:\s*([\w.]+)\??\s*(?:=|by\s+lazy\s*\{)\s*$", before),
                 re.search(r"\b([\w.]+)(?:<[^;=]*>)?\s+\w+\s*=\s*$", before),
                 re.search(r"\b([\w.]+)\s*\[\s*\]\s*\w+\s*=\s*\{[^;{}]*$", before)):  # Type[] a = {lookup, ...}
        if cand and cand.group(1) not in ("return", "new", "val", "var", "final"):
            return view_type(cand.group(1), imports, pkg)
    vm = re.search(r"(?:\bthis\s*\.\s*|\b)(\w+)\s*=\s*$", before)
    if vm:
        return "var:" + vm.group(1)  # the type its declaration names (here or in a base class): resolved below
    return None

# click handlers that a layout names (android:onClick): a public "void onX(View)" that is no override and that no
# code calls (checked below, once every class is read)
HANDLER_JAVA = re.compile(r"((?:@\w+(?:\([^()]*\))?\s+)*)public\s+(?:final\s+)?void\s+(on[A-Z]\w*)\s*\(\s*(?:final\s+)?"
                          r"(?:@\w+\s+)*(?:android\.view\.)?View\s+(\w+)\s*\)\s*\{")
HANDLER_KT = re.compile(r"^[ \t]*((?:(?:@\w+|public|open|final)\s+)*)fun\s+(on[A-Z]\w*)\s*\(\s*(\w+)\s*:\s*(?:android\.view\.)?View\??\s*\)"
                        r"\s*(?::\s*Unit\s*)?\{", re.M)

def block(t, i):
    """The text from the brace at t[i] to its partner (strings and comments are gone already)."""
    depth = 0
    for j in range(i, len(t)):
        if t[j] == "{":
            depth += 1
        elif t[j] == "}":
            depth -= 1
            if not depth:
                return t[i + 1:j]
    return t[i + 1:]

def handlers_in(t):
    out = []
    for m in list(HANDLER_JAVA.finditer(t)) + list(HANDLER_KT.finditer(t)):
        mods, name, param = m.groups()
        body = block(t, m.end() - 1)
        if "@Override" in mods or not body.strip() or name == "onClick":
            continue
        if re.search(r"\baddView\s*\(\s*" + param + r"\b", body):  # a view handed in to be shown, not a click
            continue
        out.append({"name": name, "param": param, "body": body})
    return out

CAST_INFLATE = re.compile(r"\(\s*([A-Z][\w.]*)\s*\)\s*(?:\w+\s*(?:\([^;()]*\)\s*)?\.\s*)*inflate\s*\(\s*" + LAYREF + r"\s*,\s*null\s*\)")
CAST_INFLATE_KT = re.compile(r"\binflate\s*\(\s*" + LAYREF + r"\s*,\s*null\s*\)\s*as\??\s+([\w.]+)")
cast_roots = {}  # layout -> the view type its inflating code casts the root to
classes = {}  # FQN -> dict(super=FQN, content=[layouts it shows], own=[(id, type)] looked up there, other={layout: [(id, type)]})
for fqn_, fp in src_of.items():
    if fp in excluded_src:
        continue
    t = java_code(fp)
    if not re.search(IDREF, t) and not re.search(LAYREF, t) and "Binding" not in t:
        continue
    imports = {i.split(".")[-1]: i for i in re.findall(r"^import\s+([\w.]+);?\s*$", t, re.M)}
    pm = re.search(r"^package\s+([\w.]+)", t, re.M)
    pkg = pm.group(1) if pm else ""
    name = fqn_.split(".")[-1]
    sm = (re.search(r"\bclass\s+" + name + r"\b(?:\s*<[^{]*?>)?\s+extends\s+([\w.]+)", t)
          or re.search(r"\bclass\s+" + name + r"\b(?:\s*<[^{]*?>)?[^{:]*?(?:\((?:[^()]|\([^()]*\))*\))?\s*:\s*([\w.]+)", t))
    sup = None
    if sm:
        s = sm.group(1)
        sup = imports.get(s, s if "." in s else pkg + "." + s)
    content = []
    for p in CONTENT:
        content += [l for l in p.findall(t) if l not in content]
    for m in LAYOUT_FUN.finditer(t):  # getLayoutResID() { if (...) return R.layout.a ... return R.layout.b }
        content += [l for l in re.findall(LAYREF, m.group(1)) if l not in content]
    root_content = [l for l in ROOT_CONTENT.findall(t) if l not in content]
    bound_layouts = list(dict.fromkeys(binding_layout[b] for b in re.findall(r"\b(\w+Binding)\s*\.\s*inflate\s*\(", t) if b in binding_layout))
    if not content and not root_content and len(bound_layouts) == 1:  # the screen shows its view binding's layout
        (root_content if re.search(r"\b(?:setContentViewToRoot|createContentView)\b", t) else content).append(bound_layouts[0])
    layouts = list(dict.fromkeys(re.findall(LAYREF, t)))
    bound = {v: l for v, l in BOUND.findall(t)}
    c = {"decls": declarations(t), "imports": imports, "pkg": pkg, "super": sup, "content": content or root_content or (layouts if len(layouts) == 1 else []), "explicit": bool(content),
         "root_content": bool(root_content and not content),
         "own": [], "other": {}, "nested": []}
    rows = [(m.start(), m.group(1)) for m in ROW.finditer(t)]
    item_types = list(dict.fromkeys(ITEM_TYPE.findall(t)))
    methods = [(m.start(), m.group(1)) for m in METHOD_HEAD.finditer(t)] if len(item_types) > 1 else []
    c["free_holder"], c["typed_rows"] = [], {}
    # a multi-type adapter's switch on the row type: what a case (or the methods it calls) looks up is in its rows
    type_rows = {k.split(".")[-1]: l for k, l in ITEM_TYPE_KEY.findall(t)} if len(item_types) > 1 else {}
    case_spans, c["case_calls"] = [], {}
    for sm in re.finditer(r"\bswitch\s*\([^{;]*\)\s*\{", t) if type_rows else ():
        body, group = block(t, sm.end() - 1), []
        labels = list(re.finditer(r"\b(?:case\s+([\w.]+)|default)\s*:", body))
        for i, lm in enumerate(labels):
            group.append((lm.group(1) or "").split(".")[-1])
            end = labels[i + 1].start() if i + 1 < len(labels) else len(body)
            if not body[lm.end():end].strip():
                continue  # falls through to the next label
            case_rows = [type_rows[g] for g in group if g in type_rows]
            if case_rows:
                case_spans.append((sm.end() + lm.end(), sm.end() + end, case_rows))
                for called_name in re.findall(r"\b(\w+)\s*\(", body[lm.end():end]):
                    c["case_calls"].setdefault(called_name, set()).update(case_rows)
            group = []
    def put(q, vid, vt, pos=0, holder_call=False, in_bound_view=False):
        # a view holder's lookup (helper.getView, holder.setText, or getView inside holder.apply {...})
        holder = re.search(r"(?i)holder|helper", q) if q else holder_call
        if in_bound_view and not holder and (content or root_content):  # binding.someView.findViewById(R.id.x): x sits in someView
            c["nested"].append((q, vid, vt))
            return
        span = [r for (a, b, r) in case_spans if a <= pos < b][-1:]
        if holder and span:  # looked up in a case of the row type's switch: that case's rows
            for l in span[0]:
                c["other"].setdefault(l, []).append((vid, vt))
            return
        if holder and len(item_types) > 1:  # a multi-type adapter: the rows are told apart per method (below)
            method = ([name for (p, name) in methods if p < pos] or [""])[-1]
            c["typed_rows"].setdefault(method, []).append((vid, vt))
            return
        row = [l for (p, l) in rows if p < pos][-1:] if holder else []
        if not row and holder and item_types:
            row = item_types
        if row:  # a row's view holder: the layout of the adapter declared last before it
            c["other"].setdefault(row[0], []).append((vid, vt))
        elif holder and (content or root_content):  # a row whose layout the screen does not name here: not the screen's
            pass
        elif holder:  # an adapter that takes its row layout from the caller (new XAdapter(R.layout.row)): below
            c["free_holder"].append((vid, vt))
        elif q and q != "this" and q in bound:
            c["other"].setdefault(bound[q], []).append((vid, vt))
        elif q and q not in ("this", "activity", "requireActivity", "getActivity", "window", "getWindow", "decorView", "getDecorView") and not c["content"]:
            pass
        else:
            c["own"].append((vid, vt))
    for m in LOOKUP.finditer(t):
        q, helper, generic, vid = m.groups()
        put(q, vid, implied_type(t, m, helper, generic, imports, pkg) or "android.view.View", m.start(), helper.startswith("getView"),
            bool(q) and bool(re.search(r"[Bb]inding\s*(?:\(\s*\))?\s*[?!]*\.\s*$", t[max(0, m.start() - 80):m.start()])))
    for m in HOLDER.finditer(t):
        put(m.group(1), m.group(3), HOLDER_TYPE.get(m.group(2), "android.view.View"), m.start())
    # a view binding's field cast to another type (binding.ivCover as GlideImageView): the view is of that type
    for field, typ in re.findall(r"\b\w*[Bb]inding\s*[?!]*\.\s*(\w+)\s+as\??\s+([\w.]+)", t) + \
            [(f, ty) for ty, f in re.findall(r"\(\s*([\w.]+)\s*\)\s*\w*[Bb]inding\s*\.\s*(\w+)\b", t)]:
        vt = view_type(typ, imports, pkg)
        for b in set(re.findall(r"\b(\w+Binding)\b", t)) if vt and field in known_ids else ():
            if b in binding_layout and known_ids[field] in {v[0] for v in bindings.get(binding_layout[b], (None, []))[1]}:
                c["other"].setdefault(binding_layout[b], []).append((known_ids[field], vt))
    for l in REMOTE_LAYOUT.findall(t):  # what a widget's (or notification's) RemoteViews set on a view says its type
        for m in REMOTE_SET.finditer(t):
            c["other"].setdefault(l, []).append((m.group(2), REMOTE_TYPE.get(m.group(1), "android.widget.FrameLayout")))
        for vid in re.findall(r"\bAppWidgetTarget\s*\(\s*[^,()]+,\s*" + IDREF, t):  # Glide loads a picture into it
            c["other"].setdefault(l, []).append((vid, "android.widget.ImageView"))
    c["sheets"] = set(SHEET.findall(t))
    for vid in NAVHOST.findall(t):  # a navigation host: the fragment comes with the layout
        c["own"].append((vid, "fcv:androidx.navigation.fragment.NavHostFragment"))
    c["fill_ids"] = set()
    for vid in CONTAINER.findall(t):
        c["own"].append((vid, "android.widget.FrameLayout"))
        c["fill_ids"].add(vid)
    for m in FRAGMENT.finditer(t):
        ft = view_type(m.group(2), imports, pkg) if m.group(2) else None
        c["own"].append((m.group(1), "fragment:" + ft if ft else "android.widget.FrameLayout"))
        c["fill_ids"].add(m.group(1))
    for m in FRAGMENT_CAST.finditer(t):
        ft = view_type(m.group(1), imports, pkg)
        if ft:
            c["own"].append((m.group(2), "fragment:" + ft))
    c["item_types"] = item_types
    c["adapter_rows"] = [(m.group(1), m.group(2)) for m in ADAPTER_NEW.finditer(t)]
    c["handlers"] = handlers_in(t)
    c["text"] = t
    classes[fqn_] = c
    # a layout inflated on its own and cast to a view type ((SubsamplingScaleImageView) inflater.inflate(R.layout.x, null)):
    # its root is of that type
    for typ, l in CAST_INFLATE.findall(t) + [(ty, l) for l, ty in CAST_INFLATE_KT.findall(t)]:
        vt = view_type(typ, imports, pkg)
        if vt:
            cast_roots.setdefault(l, vt)

def resolve(chain, vt):
    """A "var:name" type: the declared type of that field in the class or its bases, else a plain View."""
    if not vt.startswith("var:"):
        return vt
    for cc in chain:
        d = cc["decls"].get(vt[4:])
        if d:
            return view_type(d, cc["imports"], cc["pkg"]) or "android.view.View"
    return "android.view.View"

lookups = {}  # layout -> {id: type}
fill_ids = {}  # layout -> ids of the fragment containers the code fills (they take the room left, like lists)
nested = {}  # layout -> {binding field of a view: {id: type}} looked up inside that view
sheets = {}  # layout -> names (ids or their binding fields) of views that BottomSheetBehavior.from takes
def better(old, new):
    if new.startswith("fcv:") or old and old.startswith("fcv:"):
        return new if new.startswith("fcv:") else old
    if old is None or old == "android.view.View" or old == "android.widget.FrameLayout" and not new.startswith("fragment:"):
        return new
    if old == "android.widget.TextView" and new in ("android.widget.EditText", "android.widget.Button", "android.widget.CheckBox"):
        return new
    if old.startswith("android.widget.") and not new.startswith(("android.", "fragment:")):  # a custom view extends the widget
        return new
    return old
def add_lookup(layout, vid, vt):
    d = lookups.setdefault(layout, {})
    d[vid] = better(d.get(vid), vt)
for cn, c in classes.items():
    chain, seen, k = [], set(), cn
    while k in classes and k not in seen:  # the class and its bases in the build
        seen.add(k)
        chain.append(classes[k])
        k = classes[k]["super"]
    for l in c["content"]:
        # a base class's lookups go to the layout its subclass names as the content (getLayoutId, setContentView...),
        # not to one the subclass only inflates somewhere
        for i, cc in enumerate(chain if c["explicit"] else chain[:1]):
            for vid, vt in cc["own"]:
                add_lookup(l, vid, resolve(chain[i:], vt))
    if c["root_content"]:
        # the content goes into the base's layout: what a base class looks up and its layout lacks must be in the content
        base_ids = set()
        for cc in chain[1:]:
            for l in cc["content"] if cc["explicit"] else []:
                base_ids |= REAL_IDS[l] if l in REAL_IDS else {i for i, _ in cc["own"]}
        for l in c["content"]:
            for i, cc in enumerate(chain[1:], 1):
                for vid, vt in cc["own"]:
                    if vid not in base_ids:
                        add_lookup(l, vid, resolve(chain[i:], vt))
    for l, vs in c["other"].items():
        for vid, vt in vs:
            add_lookup(l, vid, resolve(chain, vt))
    for l in c["content"]:
        sheets.setdefault(l, set()).update(c["sheets"])
        for q, vid, vt in c["nested"]:
            d = nested.setdefault(l, {}).setdefault(q, {})
            d[vid] = better(d.get(vid), resolve(chain, vt))
        for cc in chain if c["explicit"] else chain[:1]:
            fill_ids.setdefault(l, set()).update(cc["fill_ids"])

def chain_of(cn):
    chain, seen, k = [], set(), cn
    while k in classes and k not in seen:
        seen.add(k)
        chain.append(k)
        k = classes[k]["super"]
    return chain

def known_ids_of(l):
    """The ids a layout is known to hold so far: a hand-written layout's, its binding's, the lookups'."""
    if l in REAL_IDS:
        return set(REAL_IDS[l])
    ids, stack = set(lookups.get(l, {})), list(bindings.get(l, (None, [], None))[1])
    while stack:
        i, _, _, kids = stack.pop()
        stack += kids
        ids.add(i)
    return ids

# a multi-type adapter (registerItemType / addItemType) binds each row type in a method of its own: a method's lookups
# go to the registered row that already holds most of them (by its binding), or to every row when none does
for cn, c in classes.items():
    for method, vs in c["typed_rows"].items():
        if method in c["case_calls"]:  # a method the row type's switch calls for some rows: those rows
            for l in c["case_calls"][method]:
                for vid, vt in vs:
                    add_lookup(l, vid, resolve([classes[k] for k in chain_of(cn)], vt))
            continue
        ids = {vid for vid, _ in vs}
        score = {l: len(ids & known_ids_of(l)) for l in c["item_types"]}
        best = max(score.values())
        for l in c["item_types"]:
            if score[l] == best:
                for vid, vt in vs:
                    add_lookup(l, vid, resolve([classes[k] for k in chain_of(cn)], vt))
# an adapter that takes its row layout as a constructor argument: its holder's lookups go to each row that code hands it
for cn, c in classes.items():
    for name, l in c["adapter_rows"]:
        fq = c["imports"].get(name) or (c["pkg"] + "." + name)
        if fq in classes and classes[fq]["free_holder"]:
            for vid, vt in classes[fq]["free_holder"]:
                add_lookup(l, vid, resolve([classes[k] for k in chain_of(fq)], vt))

def tag(fq):
    if fq.startswith("android.widget.") or fq.startswith("android.view.") and fq.count(".") == 2:
        return fq.split(".")[-1]
    if fq == "android.webkit.WebView":
        return "WebView"
    return fq

def super_of(fq):
    """The class a view class of the build's own extends (FQN where the file says it), else None."""
    if fq not in src_of:
        return None
    t = open(src_of[fq], encoding="utf-8", errors="replace").read()
    name = fq.split(".")[-1]
    m = (re.search(r"\bclass\s+" + name + r"\b(?:\s*<[^{]*?>)?\s+extends\s+([\w.]+)", t)
         or re.search(r"\bclass\s+" + name + r"\b(?:\s*<[^{]*?>)?[^{:]*?(?:\((?:[^()]|\([^()]*\))*\))?\s*:\s*([\w.]+)", t))
    if not m:
        return None
    sup = m.group(1)
    if "." not in sup:
        im = re.search(r"^import\s+([\w.]+\." + sup + r");?\s*$", t, re.M)
        sup = im.group(1) if im else (fq.rsplit(".", 1)[0] + "." + sup if fq.rsplit(".", 1)[0] + "." + sup in src_of else sup)
    return sup

def is_a(fq, pattern, depth=0):
    """Whether a view class's simple name, or that of a class it extends (for the build's own views), matches pattern."""
    if re.search(pattern, fq.split(".")[-1]):
        return True
    sup = super_of(fq) if depth < 8 else None
    return bool(sup) and is_a(sup, pattern, depth + 1)

def holds_children(fq, depth=0):
    """Whether a view class is a ViewGroup (by its name, or by the class it extends, for the build's own views)."""
    return is_a(fq, r"(Layout|ScrollView|ViewGroup|Group|CardView|ViewPager|Toolbar|Bar)$")

def one_child(fq, kids):
    """A ScrollView holds one child: more views go into a LinearLayout inside it."""
    if fq.endswith("ScrollView") and len(kids) > 1:
        return [(None, "android.widget.LinearLayout", None, list(kids))]
    return kids

NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'
APP = 'xmlns:app="http://schemas.android.com/apk/res-auto"'
# a lookup inside a view of the build's own that brings its own content (binding.progressView.findViewById) goes to
# the layout that view shows
for n, inner in nested.items():
    box_types, stack = dict(lookups.get(n, {})), list(bindings.get(n, (None, [], None))[1])
    while stack:
        i, c, _, kids = stack.pop()
        stack += kids
        if i:
            box_types[i] = c
    for i, c in box_types.items():
        if camel(i) in inner and c in classes:
            for l in classes[c]["content"]:
                for vid, vt in inner[camel(i)].items():
                    add_lookup(l, vid, vt)

# a lookup of a view that an included layout holds (a placeholder's binding, a hand-written layout) goes to that layout
# (the view found first is that one)
def binding_home(l, vid, seen):
    """The layout (l or one it includes) whose binding (or hand-written views) holds vid, else None."""
    if l in seen:
        return None
    if l in REAL_IDS:
        return l if vid in REAL_IDS[l] else None
    seen.add(l)
    stack, incs = list(bindings.get(l, (None, [], None))[1]), []
    while stack:
        i, c, _, kids = stack.pop(0)
        stack += kids
        if i == vid and not c.startswith("@"):
            return l
        if c.startswith("@"):
            incs.append(c[1:])
    return next((h for h in (binding_home(inc, vid, seen) for inc in incs) if h), None)
for n in list(lookups):
    for vid, vt in list(lookups[n].items()):
        home = binding_home(n, vid, set())
        if home and home != n:
            add_lookup(home, vid, vt)
            del lookups[n][vid]

# a ViewPager2's pages must fill it: the layouts that the adapter set on a ViewPager2 inflates are no list rows
PAGES = set()
for cn, c in classes.items():
    t = c["text"]
    pagers = set(re.findall(r"\b(\w+)\s*:\s*(?:androidx\.viewpager2\.widget\.)?ViewPager2\b", t)) | \
        set(re.findall(r"\bViewPager2\s+(\w+)\s*[;=]", t))
    for v in pagers:
        for a in re.findall(r"\b" + v + r"\s*[?!]*\.\s*(?:adapter\s*=|setAdapter\s*\()\s*(?:new\s+)?(\w+)", t):
            name = a if a[:1].isupper() else c["decls"].get(a, "")
            fq = c["imports"].get(name) or (c["pkg"] + "." + name)
            if fq in classes:
                PAGES.update(re.findall(LAYREF, classes[fq]["text"]))
    if (c["super"] or "").endswith(".BannerAdapter"):  # a Banner shows its adapter's pages in a ViewPager2
        PAGES.update(re.findall(LAYREF, t))

# a list laid out sideways (a horizontal LinearLayoutManager) shows its rows side by side: they are as wide as their content
SIDEWAYS = set()
for cn, c in classes.items():
    t = c["text"]
    for v in re.findall(r"\b(\w+)\s*[?!]*\.\s*(?:layoutManager\s*=|setLayoutManager\s*\()\s*(?:new\s+)?LinearLayoutManager\s*\([^;]*?HORIZONTAL", t):
        for a in re.findall(r"\b" + v + r"\s*[?!]*\.\s*(?:adapter\s*=|setAdapter\s*\()\s*(?:new\s+)?(\w+)", t):
            name = a if a[:1].isupper() else c["decls"].get(a, "")
            fq = c["imports"].get(name) or (c["pkg"] + "." + name)
            if fq in classes:
                SIDEWAYS.update(re.findall(LAYREF, classes[fq]["text"]))

# ---- the views of each placeholder layout (written further down, once the click handlers have their views)
trees = {}  # layout -> dict(root, views [(id, type, tag, kids)], root_tag, root_id, row)
for (t, n) in missing:
    if t != "layout":
        continue
    root, views, root_tag = bindings.get(n, (cast_roots.get(n, "android.widget.FrameLayout"), [], None))
    have, stack, root_id = set(), list(views), None
    while stack:
        i, _, _, kids = stack.pop()
        stack += kids
        have.add(i)
    found = lookups.get(n, {})
    inner = nested.get(n, {})
    if inner:
        # views that the code looks up inside another view of the layout (binding.box.findViewById) go into that view
        def fill(vs):
            out = []
            for (i, c, g, k) in vs:
                extra_kids = [(vid, vt, None, []) for vid, vt in sorted(inner.get(camel(i), {}).items() if i else [])
                              if vid not in {kk[0] for kk in k}]
                # (a plain View becomes a FrameLayout; a view class of the build's own brings its own content: left as is)
                fq = c if "." in c else "android.widget." + c
                if extra_kids and (c in ("View", "android.view.View") or fq.startswith(("android.", "androidx.", "com.google.android.")) and holds_children(fq)):
                    c = "android.widget.FrameLayout" if c in ("View", "android.view.View") else c
                    k = list(k) + extra_kids
                out.append((i, c, g, fill(k)))
            return out
    # the root itself, when a lookup asks for the root's own type (a binding whose root is that view)
    root_id = next((i for i, vt in sorted(found.items()) if i not in have and i and vt == root and n in bindings
                    and (bindings[n][2] or camel(i) == root_alias.get(n) or "root" in i.lower()
                         or root not in ("merge", "View", "android.view.View") and not holds_children(root))), None)
    have.add(root_id)
    if root in ("merge", "View", "android.view.View") or holds_children(root):
        # a binding that only knows "a View" takes the type a lookup casts to
        views = [(i, found[i], g, k) if i in found and not k and (c in ("View", "android.view.View") and not found[i].startswith("fragment:")
                                                                   or found[i].startswith("fcv:") and c.endswith("FragmentContainerView"))
                 else (i, c, g, k) for (i, c, g, k) in views]
        views = list(views) + [(i, vt, None, []) for i, vt in sorted(found.items()) if i not in have and i]
    if inner:
        views = fill(views)
    # a bottom sheet's view sits in a CoordinatorLayout of its own, with the behaviour that BottomSheetBehavior.from needs
    views = [("", "sheet:" + c, g, [(i, c, g, k)]) if i and (i in sheets.get(n, ()) or camel(i) in sheets.get(n, ())) else (i, c, g, k)
             for (i, c, g, k) in views]
    if root in ("View", "android.view.View"):  # a plain View cannot hold children: the binding only says "some view"
        root = "android.widget.FrameLayout"
    # a list row (item_x, adapter_x, x_item...) is as high as its content, so that a list shows more than one row
    row = n not in PAGES and not n.startswith(("activity_", "fragment_")) and bool(re.match(r"(item|adapter|header|footer)_", n) or re.search(r"_items?(_|$)", n))
    def radio(vs):
        """RadioButtons beside the one radio group of their level (a RadioGroup, commonui's ToggleButtonGroupTableLayout) go into it
        (a group checks only its own buttons)."""
        groups = [v for v in vs if v[1].endswith(("RadioGroup", "ButtonGroupTableLayout")) and not v[3]]
        buttons = [v for v in vs if v[1].endswith("RadioButton")]
        if len(groups) == 1 and buttons:
            vs = [(i, c, g, buttons) if (i, c, g, k) == groups[0] else (i, c, g, k) for (i, c, g, k) in vs if (i, c, g, k) not in buttons]
        return [(i, c, g, radio(k)) for (i, c, g, k) in vs]
    views = radio(views)
    if root_id and not root_tag:
        defined.add(("id", root_id))
    trees[n] = {"root": root, "views": views, "root_tag": root_tag, "root_id": root_id, "row": row}
    stack = list(views)
    while stack:
        i, c, _, kids = stack.pop()
        stack += kids
        if i and not root_tag:
            defined.add(("id", i))
        if c.startswith("@") and ("layout", c[1:]) not in defined and ("layout", c[1:]) not in refs:
            missing.append(("layout", c[1:]))

# ---- click handlers named in layouts (android:onClick) and the top bar's callbacks
# A layout's android:onClick is looked up on the view's Context, the activity: so the handlers of an activity (and of
# its base classes) go into the layouts it shows (and the placeholders these include). The handler goes to the view
# it belongs to: (1) the views its body tells apart by id (v.getId() == R.id.x); (2) a view that the screen's code
# names and whose id shares a word with the handler's name (onSubmit: tvSubmit), not a text field; (3) the submit view
# (tvSubmit, btnConfirm...) that the handler's own class looks up, when it has no handler yet (onLogin); (4) any other
# view of the layout whose id shares a word; (5) else a Button of its own, with the handler's name on it.
# Top-bar callbacks (onTopBarBack, onTopBarRightClick) are fired by TopBarView itself: a screen that has them gets a
# TopBarView where its layout has none, showing its right-hand action (the handler's name) unless the code sets one.
ALL_TEXT, RAW = {}, {}
def text_of(fq):
    if fq not in ALL_TEXT:
        ALL_TEXT[fq] = classes[fq]["text"] if fq in classes else java_code(src_of[fq])
    return ALL_TEXT[fq]
def words(s):
    out = []
    for w in re.findall(r"[A-Z]+(?![a-z])|[A-Z]?[a-z]+|\d+", s):
        w = w.lower()
        out.append(w[:-1] if len(w) > 3 and w.endswith("s") and not w.endswith("ss") else w)
    return out
ID_NOISE = {"tv", "iv", "et", "btn", "bt", "ll", "rl", "fl", "lo", "cl", "img", "layout", "view", "rv", "lay", "txt", "ib",
            "cb", "rb", "v", "id", "container", "ly", "text", "image", "button"}
HANDLER_NOISE = {"click", "clicked", "btn", "button", "view", "tap"}
SUBMIT = {"submit", "confirm", "commit"}
TOPBAR = r"(TopBarView|TitleToolbar)$"
TOPBAR_BASES = {"com.bigkoo.katafoundation.activity.BaseActivity", "com.lanrifen.commonui.base.mvvm.MvvmActivity"}
live = [fq for fq, fp in src_of.items() if fp not in excluded_src]
subclasses = {}
for k, c in classes.items():
    for b in chain_of(k)[1:]:
        subclasses.setdefault(b, []).append(k)

def called(fq, name):
    """Whether code calls the handler (with an argument) or takes it as a method reference."""
    simple = fq.split(".")[-1]
    call = re.compile(r"(?:(?<=this\.)|(?<=super\.)|(?<![\w.]))" + name + r"\s*\(\s*[^)\s]")
    for k in [fq] + subclasses.get(fq, []):
        t = text_of(k)
        defs = len(re.findall(r"(?:\bvoid|\bfun)\s+" + name + r"\s*\(\s*(?:final\s+)?\w", t))
        if len(call.findall(t)) > defs or re.search(r"::\s*" + name + r"\b", t):
            return True
    for k in live:
        if k == fq or k in subclasses.get(fq, []) or ".databinding." in k:
            continue
        if k not in RAW:
            RAW[k] = classes[k]["text"] if k in classes else open(src_of[k], encoding="utf-8", errors="replace").read()
        if name not in RAW[k] or simple not in RAW[k]:
            continue
        t = text_of(k)
        decl = None
        for m in re.finditer(r"(\w+)\s*\)?\s*[?!]*\.\s*" + name + r"\s*\(\s*[^)\s]", t):
            line = t[t.rfind("\n", 0, m.start()) + 1:t.find("\n", m.end())]
            decl = decl or declarations(t)
            if re.search(r"\b" + simple + r"\b", line) or decl.get(m.group(1), "").split(".")[-1] == simple:
                return True
    return False

def is_activity(cn):
    return any(k.split(".")[-1].endswith("Activity") for k in chain_of(cn)) or \
        bool(classes[chain_of(cn)[-1]]["super"] and classes[chain_of(cn)[-1]]["super"].split(".")[-1].endswith("Activity"))

REAL_VIEWS = {}  # hand-written layout -> [(id, type, include)]
for f in glob.glob(os.path.join(RES, "layout", "*.xml")):
    vs = []
    for m in re.finditer(r"<([\w.]+)((?:\s+[\w:]+\s*=\s*\"[^\"]*\")*)\s*/?>", open(f, encoding="utf-8", errors="replace").read()):
        a = dict(re.findall(r"([\w:]+)\s*=\s*\"([^\"]*)\"", m.group(2)))
        inc = a.get("layout", "")[8:] if m.group(1) == "include" else None
        vs.append((a.get("android:id", "").split("/")[-1] or None, m.group(1), inc))
    REAL_VIEWS[os.path.basename(f)[:-4]] = vs

def layout_views(l, seen=None):
    """Every view of a layout and of the layouts it includes: dicts of layout, id, type, tag, hand (hand-written)."""
    seen = seen if seen is not None else set()
    if l in seen:
        return []
    seen.add(l)
    out = []
    if l in trees:
        stack = list(trees[l]["views"])
        while stack:
            i, c, g, kids = stack.pop(0)
            stack = list(kids) + stack
            if c.startswith("@"):
                out += layout_views(c[1:], seen)
            elif not c.startswith(("sheet:", "button:", "topbar:")):
                out.append({"layout": l, "id": i or None, "type": c, "tag": g, "hand": False})
    elif l in REAL_VIEWS:
        for i, c, inc in REAL_VIEWS[l]:
            if inc:
                out += layout_views(inc, seen)
            else:
                out.append({"layout": l, "id": i, "type": c, "tag": None, "hand": True})
    return out

# who shows a layout: the classes naming it (or its binding), and the layouts including it
users = {}
for k, c in classes.items():
    if ".databinding." in k:
        continue
    for l in set(re.findall(LAYREF, c["text"])) | set(c["content"]) | {binding_layout[b] for b in re.findall(r"\b(\w+Binding)\b", c["text"]) if b in binding_layout}:
        users.setdefault(l, set()).add(k)
includers = {}
for l, tr in trees.items():
    stack = list(tr["views"])
    while stack:
        i, c, g, kids = stack.pop()
        stack += kids
        if c.startswith("@"):
            includers.setdefault(c[1:], set()).add(l)
for l, vs in REAL_VIEWS.items():
    for _, _, inc in vs:
        if inc:
            includers.setdefault(inc, set()).add(l)
def shown_by(l, seen=None):
    seen = seen if seen is not None else set()
    if l in seen:
        return set()
    seen.add(l)
    out = set(users.get(l, ()))
    for p in includers.get(l, ()):
        out |= shown_by(p, seen)
    return out

extras = {}  # (layout, id or tag) -> {"onClick": name, "word": text} / {"rightText": text}
added = {}  # layout -> [(id, type, tag, kids)] put first (a top bar) or last (a handler's button)
hand_notes = []
def key_of(v):
    return (v["layout"], v["id"] or v["tag"])

for cn, c in sorted(classes.items()):
    if not c["content"] or ".databinding." in cn or not is_activity(cn):
        continue
    chain = chain_of(cn)
    texts = [text_of(k) for k in chain]
    hs, seen_names = [], set()
    for k in chain:
        for h in classes[k]["handlers"]:
            if h["name"] not in seen_names and h["name"] not in ("onTopBarBack", "onTopBarRightClick"):
                seen_names.add(h["name"])
                if called(k, h["name"]):
                    continue
                hs.append(dict(h, owner=k))
    right = any(re.search(r"(?:\bvoid|\bfun)\s+onTopBarRightClick\s*\(", text_of(k)) for k in chain if k not in TOPBAR_BASES)
    back = any(re.search(r"(?:\bvoid|\bfun)\s+onTopBarBack\s*\(", text_of(k)) for k in chain if k not in TOPBAR_BASES)
    base_views = [v for k in chain[1:] if classes[k]["explicit"] for bl in classes[k]["content"] for v in layout_views(bl)]
    for l in c["content"]:
        vs = layout_views(l) + (base_views if c["root_content"] else [])  # content put into a base's layout: that one too
        own = l == c["content"][0] or l.startswith("activity_")  # a view of its own goes to the screen, not a page it makes
        # a view in a layout that some other class shows too (a shared include) takes only handlers that class has
        def usable(v, name):
            return all(k in classes and is_activity(k) and any(h2["name"] == name for kk in chain_of(k) for h2 in classes[kk]["handlers"])
                       for k in shown_by(v["layout"]))
        def named(v, ks):
            return v["id"] and any(re.search(r"\b(?:R\.id|" + "|".join(k for k, t in ALIAS.items() if t == "id") + r")\.\s*" + v["id"] + r"\b", text_of(k))
                                   or re.search(r"\.\s*" + camel(v["id"]) + r"\b", text_of(k)) for k in ks)
        def free(v, name):  # (a view shown by several screens keeps the one handler they share)
            return extras.get(key_of(v), {"onClick": name}).get("onClick") == name and not is_a(v["type"], r"EditText\w*$") and (v["id"] or v["tag"])
        def score(h, v):
            hw = set(words(h["name"][2:])) - HANDLER_NOISE
            iw = [w for w in words(v["id"] or "") if w not in ID_NOISE]
            tw = [w for w in words(v["type"].split(".")[-1].split(":")[-1]) if w not in ID_NOISE]
            shared = hw & (set(iw) | set(tw))
            return (len(shared), len(hw & set(iw)) / max(1, len(iw)), holds_children(v["type"])) if shared else None
        def place(h, v):
            extras[key_of(v)] = {"onClick": h["name"], "word": h["name"][2:]}
            if os.environ.get("GEN_RES_DEBUG"):
                print("handler", cn.split(".")[-1], h["name"], "->", v["layout"], v["id"] or v["tag"])
            if v["hand"] and f'android:onClick="{h["name"]}"' not in open(os.path.join(RES, "layout", v["layout"] + ".xml"), encoding="utf-8").read():
                hand_notes.append(f'{v["layout"]}: android:onClick="{h["name"]}" on #{v["id"]} (hand-written)')
        todo = list(hs)
        for h in list(todo):  # (1) the views the handler tells apart by id
            ids = set(re.findall(r"(?:==\s*|\bcase\s+|\bequals\s*\(\s*)" + IDREF, h["body"])) | \
                  set(re.findall(IDREF + r"\s*(?:,\s*(?:R\.id\.\w+\s*)?)*->", h["body"]))
            hit = [v for v in vs if v["id"] in ids and free(v, h["name"]) and usable(v, h["name"])]
            for v in hit:
                place(h, v)
            if hit:
                todo.remove(h)
        for step in (2, 3, 4):
            for h in list(todo):
                if step == 3:
                    cand = [v for v in vs if free(v, h["name"]) and usable(v, h["name"]) and named(v, [h["owner"]]) and SUBMIT & set(words(v["id"] or ""))]
                    best = cand[:1]
                else:
                    cand = [(score(h, v), v) for v in vs if free(v, h["name"]) and usable(v, h["name"]) and (named(v, chain) == (step == 2))]
                    cand = [(s, v) for s, v in cand if s]
                    best = [max(cand, key=lambda sv: sv[0])[1]] if cand else []
                if best:
                    place(h, best[0])
                    todo.remove(h)
        for h in todo:  # (5) a button of its own
            if os.environ.get("GEN_RES_DEBUG"):
                print("handler", cn.split(".")[-1], h["name"], "-> button in", l)
            if l in trees and own:
                added.setdefault(l, []).append((None, "button:" + h["name"], None, ()))
            elif own:
                hand_notes.append(f'{l}: a Button with android:onClick="{h["name"]}" (hand-written)')
        if right or back:
            bars = [v for v in vs if is_a(v["type"], TOPBAR)]
            toolbars = [v for v in vs if is_a(v["type"], r"Toolbar$")]  # a screen's own bar of another kind
            sets_right = any(re.search(r"\b(?:setRightText|setRightIcon|setTopBarRight\w*)\b|\b(?:getRightTextView\s*\(\s*\)|rightTextView)\s*[?!]*\.\s*(?:setText\b|text\s*=)"
                                       r"|\b(?:getRightIconView\s*\(\s*\)|rightIconView)\s*[?!]*\.\s*setImage", t) for t in texts)
            if not bars and not toolbars and l in trees and own:
                added.setdefault(l, []).append((None, "topbar:" + ("TopBarRightClick" if right and not sets_right else ""), None, ()))
            elif not bars and not toolbars and own:
                hand_notes.append(f"{l}: a TopBarView (hand-written)")
            elif bars and right and not sets_right and key_of(bars[0]) not in extras:
                extras[key_of(bars[0])] = {"rightText": "TopBarRightClick"}
                if bars[0]["hand"] and "topBarRightText" not in open(os.path.join(RES, "layout", bars[0]["layout"] + ".xml"), encoding="utf-8").read():
                    hand_notes.append(f'{l}: app:topBarRightText on #{bars[0]["id"]} (hand-written)')

# ---- views the code sets a click on (a listener, findClickView, a click handler that tells views apart by id): a text
# view shows its id as its word while the code gives it none (a hint: the text that the code reads stays empty), so
# that a user sees what to tap, and a plain View becomes such a text view (a plain View here is a 1dp line)
CLICK = r"(?:setOnClickListener|setOnRxClick|onDebouncedClick|ktClick|click|clickWithTrigger)\b"
layout_ids = {}  # camel case (a binding's field) or the id itself -> the id, for every id of a placeholder
for tr in trees.values():
    stack = list(tr["views"])
    while stack:
        i, _, _, k = stack.pop()
        stack += k
        if i:
            layout_ids[i] = layout_ids[camel(i)] = i
CLICKED = set()
for c in classes.values():
    t = c["text"]
    CLICKED.update(re.findall(r"\b(?:findClickView|addOnClickListener|setOnClickListener)\s*\(\s*" + IDREF, t))
    CLICKED.update(re.findall(IDREF + r"\s*\)\s*(?:as\??\s*[\w.]+\s*\)?)?\s*[?!]*\.\s*" + CLICK, t))
    CLICKED.update(re.findall(r"(?:\bgetId\s*\(\s*\)\s*==\s*|\.\s*id\s*==\s*|\bcase\s+)" + IDREF, t))
    CLICKED.update(re.findall(IDREF + r"\s*(?:,\s*(?:R\.id\.\w+\s*)?)*->", t))
    for v, vid in re.findall(r"\b(\w+)\s*=\s*[^;\n=]*?\b(?:findViewById|findClickView|fvT|fvI|fvV|getView)\s*(?:<[^>]*>)?\s*\(\s*" + IDREF, t):
        if re.search(r"\b" + v + r"\s*[?!]*\.\s*" + CLICK, t):
            CLICKED.add(vid)
    for v in re.findall(r"\b(\w+)\s*[?!]*\.\s*" + CLICK, t):  # a synthetic property or a binding's field
        if v in layout_ids:
            CLICKED.add(layout_ids[v])

def clickable_views(vs):
    return [(i, "android.widget.TextView" if i in CLICKED and not k and c in ("View", "android.view.View") else c, g, clickable_views(k))
            for (i, c, g, k) in vs]

# ---- writing the placeholder layouts: views one under another, lists taking the room left
# Each container lays its children out one under another: a LinearLayout turns vertical, a ScrollView holds a vertical
# LinearLayout, other containers (FrameLayout, RelativeLayout, ConstraintLayout...) get a vertical LinearLayout inside
# them, unless the code casts a child's LayoutParams to the container's own (or a data-binding include must stay a
# direct child). Every view is as wide as its container. A list (RecyclerView, ListView, ViewPager, WebView), a
# fragment container, a bottom sheet's frame, and every container holding one take the room left (height 0dp, weight 1); a screen without
# one scrolls (ScrollView), so that every view can be reached; a list row stays as high as its content. A tab strip
# that fills whatever height it is offered (MagicIndicator) is one bar (44dp) high; a map, which does the same, 160dp; a
# plain View, which takes all the room it is offered, is a line (1dp).
casts = {}  # layout -> simple names of the containers whose LayoutParams the code showing it casts to
for k, c in classes.items():
    cs = set(re.findall(r"(?:\(\s*|\bas\??\s+)(?:[\w.]*\.)?(\w+)\.LayoutParams\b\s*\)?", c["text"])) - {"ViewGroup", "MarginLayoutParams"}
    if cs:
        for l in set(re.findall(LAYREF, c["text"])) | set(c["content"]) | set(c["other"]) | \
                {binding_layout[b] for b in re.findall(r"\b(\w+Binding)\b", c["text"]) if b in binding_layout}:
            casts.setdefault(l, set()).update(cs)
FILL = r"(RecyclerView|ListView|GridView|ViewPager\w*|WebView|FragmentContainerView)$"
KEEP = r"(ViewAnimator|ViewFlipper|ViewSwitcher|TextSwitcher|ImageSwitcher|DrawerLayout|ViewPager\w*|TabLayout|Toolbar|TopBarView|CollapsingToolbarLayout|MotionLayout|TabHost|RecyclerView|ListView|GridView)$"
LINEAR = r"(LinearLayout|RadioGroup|AppBarLayout|TableLayout|TextInputLayout)$"
TEXTISH = r"(TextView|Button|CheckBox|RadioButton|Switch|Chip)$"
BAR = r"^MagicIndicator$"  # a tab strip whose navigator fills any height it is offered: one bar high, as a top bar
MAP = r"^MapViewLayout$"  # a map takes all the room it is offered: a bounded height, so that the views beside it show
# a view with nothing of its own to show while empty (an image view without its picture, a container without views) is
# 0 px high when wrap_content: it is at least 48dp high, so that it shows and can be tapped (an avatar, a row the code
# fills or taps)
EMPTY = r"(ImageView|ImageButton|LinearLayout|FrameLayout|RelativeLayout|ConstraintLayout|CardView|ShadowLayout)$"

def shows_nothing(fq):
    return not fq.startswith(("@", "button:", "topbar:", "sheet:", "fcv:", "fragment:")) and fq != "merge" and is_a(fq, EMPTY)

# an empty image view shows the placeholder art's grey (its picture is missing, as the build's drawables are grey solids)
IMAGE = r"(ImageView|ImageButton)$"
GREY = "#FF8A8A8A"

# a row whose id is a view's id and a suffix (user_region_item, ivCoverLayout) holds that view, as the row the user taps
# around it; the row stays at least 48dp high
ROW_SUFFIXES = ("_item", "Item", "_layout", "Layout")
rows_holding = set()  # (layout, row id)

def nest_rows(n, views):
    views = [(i, f, g, nest_rows(n, list(k))) for i, f, g, k in views]
    leaf = {v[0]: v for v in views if v[0] and not v[3] and not v[1].startswith(("@", "button:", "topbar:", "sheet:", "fcv:", "fragment:"))}
    out = list(views)
    for row in views:
        rid, rfq, rtag, rkids = row
        if not rid or rkids or not shows_nothing(rfq) or is_a(rfq, IMAGE) or set(names_of(rfq)) & casts.get(n, set()):
            continue
        inner = next((leaf[rid[:-len(sx)]] for sx in ROW_SUFFIXES if rid.endswith(sx) and rid[:-len(sx)] in leaf), None)
        if inner is None or inner not in out or row not in out:
            continue
        out.remove(inner)
        out[out.index(row)] = (rid, rfq, rtag, [inner])
        rows_holding.add((n, rid))
    return out

# a layout that a view inflates into itself (a bottom bar, a card) is a part of a screen, not a screen
VIEW_PARTS = {l for c in classes.values() for l in re.findall(r"\binflate\s*\(\s*(?:[\w.()]+\s*,\s*)?" + LAYREF + r"\s*,\s*this\b", c["text"])}

# a layout that RemoteViews show (widgets, notifications) may hold no ScrollView: it does not scroll
remote = {l for c in classes.values() for l in re.findall(r"RemoteViews\(\s*[^,()]+(?:\(\))?,\s*" + LAYREF, c["text"])}

def names_of(fq):
    out, k = [], fq
    for _ in range(8):
        if not k:
            break
        out.append(k.split(".")[-1])
        k = super_of(k)
    return out

def render(n, v, lp, fill_ctx, indent):
    vid, fq, vtag, kids = v
    ex = extras.get((n, vid or vtag), {})
    attrs = (f' android:id="@+id/{vid}"' if vid else "") + (f' android:tag="{vtag}"' if vtag else "")
    if fq.startswith("button:"):
        return f'{indent}<Button{lp} android:text="{fq[9:]}" android:onClick="{fq[7:]}"/>\n'
    if fq.startswith("topbar:"):
        right = f' {APP} app:topBarRightText="{fq[7:]}"' if fq[7:] else ""
        return f'{indent}<com.bigkoo.katafoundation.view.topbar.TopBarView{right}{lp}/>\n'
    if fq.startswith("sheet:"):
        (i, c, g, k), = kids
        inner = render(n, (i, c, g, k), ' app:layout_behavior="com.google.android.material.bottomsheet.BottomSheetBehavior"'
                       ' android:layout_width="match_parent" android:layout_height="wrap_content"', False, indent + "    ")
        return (f'{indent}<androidx.coordinatorlayout.widget.CoordinatorLayout {APP}{lp}>\n'
                + inner + f"{indent}</androidx.coordinatorlayout.widget.CoordinatorLayout>\n")
    if fq.startswith("fcv:"):
        return f'{indent}<androidx.fragment.app.FragmentContainerView{attrs} android:name="{fq[4:]}"{lp}/>\n'
    if fq.startswith("fragment:"):
        return f'{indent}<fragment{attrs} android:name="{fq[9:]}"{lp}/>\n'
    if fq.startswith("@"):
        return f'{indent}<include{attrs} layout="@layout/{fq[1:]}"{lp}/>\n'
    if fq == "View":
        fq = "android.view.View"
    if "onClick" in ex:
        attrs += f' android:onClick="{ex["onClick"]}" android:minHeight="48dp"'
        if is_a(fq, TEXTISH) and not is_a(fq, r"EditText\w*$"):
            attrs += f' android:text="{ex["word"]}"'
    elif vid in CLICKED and not kids and is_a(fq, TEXTISH) and not is_a(fq, r"(EditText\w*|ImageButton)$"):
        attrs += f' android:hint="{vid}" android:minHeight="48dp"'
    if "rightText" in ex:
        attrs += f' {APP} app:topBarRightText="{ex["rightText"]}"'
    if (not kids or (n, vid) in rows_holding) and "onClick" not in ex and shows_nothing(fq):
        attrs += ' android:minHeight="48dp"'
    if not kids and is_a(fq, IMAGE):
        attrs += f' android:background="{GREY}"'
    if vid and is_a(fq, r"LottieAnimationView$"):  # its animation, which the code plays (and waits for its end): a placeholder
        attrs += f' {APP} app:lottie_fileName="{vid}.json"'
    if is_a(fq, r"RecyclerView$"):  # a list lays out no rows without a layout manager: one that the code sets replaces it
        attrs += f' {APP} app:layoutManager="androidx.recyclerview.widget.LinearLayoutManager"'
    if not kids:
        return f"{indent}<{tag(fq)}{attrs}{lp}/>\n"
    return f"{indent}<{tag(fq)}{attrs}{lp}" + arrange(n, fq, kids, fill_ctx and is_fill(n, v), indent, False) + f"{indent}</{tag(fq)}>\n"

def is_fill(n, v):
    vid, fq, vtag, kids = v
    if fq.startswith(("fcv:", "fragment:", "sheet:")) or vid and vid in fill_ids.get(n, ()):
        return True
    if fq.startswith(("@", "button:", "topbar:")) or fq in ("View", "android.view.View"):
        return False
    if is_a(fq, FILL):
        return True
    return not is_a(fq, r"ScrollView$") and any(is_fill(n, k) for k in kids)

def sized(n, v, parent, fill_ctx):
    """The layout size a child gets in its parent: the full width; the room left when it is (or holds) a list."""
    if not v[1].startswith(("@", "button:", "topbar:", "sheet:", "fcv:", "fragment:")) and is_a(v[1], BAR):
        return ' android:layout_width="match_parent" android:layout_height="44dp"'
    if not v[1].startswith(("@", "button:", "topbar:", "sheet:", "fcv:", "fragment:")) and is_a(v[1], MAP):
        return ' android:layout_width="match_parent" android:layout_height="160dp"'
    if v[1] in ("View", "android.view.View") and not v[3]:  # a plain View takes all the room it is offered: a line
        return ' android:layout_width="match_parent" android:layout_height="1dp"'
    if fill_ctx and is_fill(n, v):
        return ' android:layout_width="match_parent" android:layout_height="0dp" android:layout_weight="1"' if parent == "linear" else \
            ' android:layout_width="match_parent" android:layout_height="match_parent"'
    return ' android:layout_width="match_parent" android:layout_height="wrap_content"'

def arrange(n, fq, kids, fill_ctx, indent, is_root):
    """The rest of a container's start tag (its orientation) and its children, laid out one under another."""
    inner = indent + "    "
    names = names_of(fq) if fq != "merge" else ["merge"]
    if is_a(fq, LINEAR):
        kids_fill = any(is_fill(n, k) for k in kids)
        if is_root and fill_ctx and not kids_fill and len(kids) > 1:  # a screen without a list scrolls
            body = "".join(render(n, k, sized(n, k, "linear", False), False, inner + "        ") for k in kids)
            return (' android:orientation="vertical">\n' + f'{inner}<ScrollView android:layout_width="match_parent" android:layout_height="match_parent">\n'
                    + f'{inner}    <LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="vertical">\n'
                    + body + f"{inner}    </LinearLayout>\n{inner}</ScrollView>\n")
        return ' android:orientation="vertical">\n' + "".join(render(n, k, sized(n, k, "linear", fill_ctx), fill_ctx, inner) for k in kids)
    if is_a(fq, r"ScrollView$"):
        body = "".join(render(n, k, sized(n, k, "linear", False), False, inner + "    ") for k in kids)
        return (">\n" + f'{inner}<LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="vertical">\n'
                + body + f"{inner}</LinearLayout>\n")
    direct = []
    if is_a(fq, r"SmartRefreshLayout$"):  # its header and footer stay its own children
        direct = [k for k in kids if is_a(k[1], r"(Header|Footer)$")]
        kids = [k for k in kids if k not in direct]
    keep = is_a(fq, KEEP) or set(names) & casts.get(n, set()) or \
        trees[n]["root_tag"] and any(k[1].startswith("@") for k in kids)
    if keep or len(kids) < 2 and not (is_root and fill_ctx and kids and not is_fill(n, kids[0])):
        return ">\n" + "".join(render(n, k, sized(n, k, "other", fill_ctx), fill_ctx, inner) for k in direct + kids)
    kids_fill = fill_ctx and any(is_fill(n, k) for k in kids)
    head = "".join(render(n, k, sized(n, k, "other", fill_ctx), fill_ctx, inner) for k in direct)
    if fill_ctx and not kids_fill:  # a screen without a list scrolls
        body = "".join(render(n, k, sized(n, k, "linear", False), False, inner + "        ") for k in kids)
        return (">\n" + head + f'{inner}<ScrollView android:layout_width="match_parent" android:layout_height="match_parent">\n'
                + f'{inner}    <LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="vertical">\n'
                + body + f"{inner}    </LinearLayout>\n{inner}</ScrollView>\n")
    body = "".join(render(n, k, sized(n, k, "linear", kids_fill), kids_fill, inner + "    ") for k in kids)
    height = "match_parent" if kids_fill else "wrap_content"
    return (">\n" + head + f'{inner}<LinearLayout android:layout_width="match_parent" android:layout_height="{height}" android:orientation="vertical">\n'
            + body + f"{inner}</LinearLayout>\n")

for n, tr in trees.items():
    views = nest_rows(n, clickable_views(tr["views"]))
    more = list(dict.fromkeys(added.get(n, [])))
    pre = [v for v in more if v[1].startswith("topbar:")][:1]
    post = [v for v in more if not v[1].startswith("topbar:")]
    bars = [v for v in views if not v[1].startswith(("@", "sheet:", "fcv:", "fragment:")) and is_a(v[1], r"(TopBarView|TitleToolbar|Toolbar)$")]
    views = pre + bars + [v for v in views if v not in bars] + post  # a top bar on top
    root, root_tag, root_id = tr["root"], tr["root_tag"], tr["root_id"]
    rfq = root if "." in root or root == "merge" else "android.widget." + root
    rtag = tag(rfq)
    if n in VIEW_PARTS and not any(is_fill(n, v) for v in views):
        tr["row"] = True  # a view's own content without a list is as high as its views, not the whole screen
    height = "wrap_content" if tr["row"] else "match_parent"
    extra = (f' android:id="@+id/{root_id}"' if root_id else "") + (f' android:tag="{root_tag}"' if root_tag else "")
    width = "wrap_content" if tr["row"] and n in SIDEWAYS else "match_parent"
    start = f'<?xml version="1.0" encoding="utf-8"?>\n<!-- placeholder (build/gen-res.py) -->\n<{rtag} {NS}\n    android:layout_width="{width}" android:layout_height="{height}"{extra}'
    if not (rfq == "merge" or holds_children(rfq)):
        views = []  # a root that holds no children (a TextView...): no room for a top bar or a button
    if not views and shows_nothing(rfq):
        start += ' android:minHeight="48dp"' + (f' android:background="{GREY}"' if is_a(rfq, IMAGE) else "")
    if views:
        body = arrange(n, rfq, views, not tr["row"] and rfq != "merge" and n not in remote, "", True)  # a merge's room is its parent's
    else:
        body = ">\n" + "".join(render(n, v, sized(n, v, "other", False), False, "    ") for v in views)
    write(f"layout/{n}.xml", start + body + f"</{rtag}>\n")
for note in sorted(set(hand_notes)):
    print("hand-written layout needs", note)

# a string that the code formats (getString(id, a, b), String.format(getString(id), a), getString(id).format(a)) holds one
# slot per argument (%s takes an argument of any kind), so that the values show; an array holds one item per index that
# its readers use (getStringArray(id)[2], items.get(2): three), at least one, each named by its index
def call_args(t, i):
    """The top-level arguments of the call whose "(" ends at t[i - 1] (comments are gone already)."""
    depth, cur, out = 0, "", []
    for ch in re.sub(r'"(?:\\.|[^"\\\n])*"', '""', t[i:i + 2000]):
        if ch in "([{":
            depth += 1
        elif ch in ")]}":
            if not depth:
                return out + [cur.strip()] if cur.strip() or out else out
            depth -= 1
        elif ch == "," and not depth:
            out, cur = out + [cur.strip()], ""
            continue
        cur += ch
    return out
SREF = r"(?:\b(?:[a-z]\w*\.)*R\.string|\b(?:" + "|".join(k for k, v in ALIAS.items() if v == "string") + r"))\.(\w+)"
AREF_ = r"(?:\b(?:[a-z]\w*\.)*R\.array|\b(?:" + "|".join(k for k, v in ALIAS.items() if v == "array") + r"))\.(\w+)"
slots, items, array_kind = {}, {}, {}
for fq_, fp in src_of.items():
    if fp in excluded_src:
        continue
    t = java_code(fp)
    for m in re.finditer(r"\bgetString\s*\(\s*" + SREF + r"\s*,", t):
        slots[m.group(1)] = max(slots.get(m.group(1), 0), len(call_args(t, m.end())))
    for m in re.finditer(r"\bgetString\s*\(\s*" + SREF + r"\s*\)\s*\.\s*format\s*\(", t):
        slots[m.group(1)] = max(slots.get(m.group(1), 0), len(call_args(t, m.end())))
    for m in re.finditer(r"\bString\s*\.\s*format\s*\(", t):
        a = call_args(t, m.end())
        k = 1 if a and re.match(r"(?:java\.util\.)?Locale\b|locale\b", a[0]) else 0
        sm = re.search(r"\bgetString\s*\(\s*" + SREF + r"\s*\)$", a[k]) if len(a) > k else None
        if sm:
            slots[sm.group(1)] = max(slots.get(sm.group(1), 0), len(a) - k - 1)
    for m in re.finditer(r"\b(\w+)\s*(?::\s*String\??\s*)?=\s*[^;\n=]*?\bgetString\s*\(\s*" + SREF + r"\s*\)\s*;?\s*$", t, re.M):  # kept, formatted later
        for fm in re.finditer(r"\bString\s*\.\s*format\s*\(\s*" + m.group(1) + r"\s*,|\b" + m.group(1) + r"\s*\.\s*format\s*\(", t[m.end():m.end() + 3000]):
            slots[m.group(2)] = max(slots.get(m.group(2), 0), len(call_args(t, m.end() + fm.end())))
    for m in re.finditer(r"\b(getStringArray|getIntArray|getTextArray|obtainTypedArray)\s*\(\s*" + AREF_ + r"\s*\)", t):
        n = m.group(2)
        array_kind[n] = "integer-array" if m.group(1) == "getIntArray" else "string-array"
        used = [int(i) for i in re.findall(r"^\s*\[\s*(\d+)\s*\]", t[m.end():m.end() + 20])]
        v = re.search(r"\b(\w+)\s*(?::[\w.<>?\[\] ]+)?=[^;=\n]*$", t[max(0, m.start() - 200):m.start()])
        if v:  # the array kept in a variable and read by index
            for a in re.findall(r"\b" + v.group(1) + r"\s*(?:\[|\.get\s*\()\s*([\w.]+(?:\(\s*\))?)\s*[\])]", t):
                if a.isdigit():
                    used.append(int(a))
                elif re.fullmatch(r"[A-Za-z_]\w+", a):  # an index (not a loop's i) kept in bounds by the code: the largest value it takes
                    used += [int(b) - (op == "<") for op, b in re.findall(r"\b" + a + r"\s*(>=|<=|==|<|>|=)\s*(\d+)\b", t) if op != ">"]
                else:  # a value read (order.getStatus()) and kept in a field: the largest value the code tells apart in it
                    for f in re.findall(r"\b(\w+)\s*=\s*" + re.escape(a) + r"\s*;", t):
                        used += [int(b) for b in re.findall(r"\b" + f + r"\s*==\s*(\d+)\b", t)]
                        for sm in re.finditer(r"\bswitch\s*\(\s*" + f + r"\s*\)\s*\{", t):
                            used += [int(b) for b in re.findall(r"\bcase\s+(\d+)\s*:", block(t, sm.end() - 1))]
        items[n] = max([items.get(n, 1)] + [i + 1 for i in used])
# readers that the scan above does not follow: a bottom list shows entry N as its view tv_bottom_itemN (the photo, save and
# video call menus), a weekday by Calendar.DAY_OF_WEEK, a charging setup step's code (up to 4), the USP album's eight
# pictures (CarBuyUspAdapter), a new group chat's type (entry 1) and join type (its picker starts on entry 2)
for n, k in {"image_take_photo_list": 3, "image_save_list": 2, "video_call_list": 2, "week": 7, "charge_setup_status": 5,
             "title_5th": 8, "sub_title_5th": 8, "group_type": 2, "group_join_type": 3}.items():
    items[n] = max(items.get(n, 1), k)

values = []
for (t, n) in missing:
    if ("id", n) in defined and t == "id":
        continue
    if t == "id":
        if ("id", n) in public:
            continue
        values.append(f'    <item type="id" name="{n}"/>')
    elif t == "string":
        values.append(f'    <string name="{n}">{n}' + "".join(f" %{i}$s" for i in range(1, slots.get(n, 0) + 1)) + "</string>")
    elif t == "color":
        values.append(f'    <color name="{n}">#FF8A8A8A</color>')
    elif t == "dimen":
        v = "14sp" if re.search(r"text|font|sp\b|size", n) else "8dp"
        values.append(f'    <dimen name="{n}">{v}</dimen>')
    elif t == "style":
        values.append(f'    <style name="{n}"/>')
    elif t == "attr":
        values.append(f'    <attr name="{n}" format="reference|string|color|dimension|boolean|integer|float"/>')
    elif t == "array":
        kind = array_kind.get(n, "string-array")
        values.append(f'    <{kind} name="{n}">' + "".join(f"<item>{0 if kind == 'integer-array' else f'{n}_{i}'}</item>"
                                                     for i in range(items.get(n, 1))) + f"</{kind}>")
    elif t == "bool":
        values.append(f'    <bool name="{n}">false</bool>')
    elif t == "integer":
        values.append(f'    <integer name="{n}">0</integer>')
    elif t == "plurals":
        values.append(f'    <plurals name="{n}"><item quantity="other">%d</item></plurals>')
    elif t in ("drawable", "mipmap"):
        write(f"{t}/{n}.png", png(n))
    elif t in ("anim", "animator", "interpolator"):
        body = {"anim": '<alpha xmlns:android="http://schemas.android.com/apk/res/android" android:fromAlpha="1" android:toAlpha="1" android:duration="200"/>',
                "animator": '<objectAnimator xmlns:android="http://schemas.android.com/apk/res/android" android:propertyName="alpha" android:valueFrom="1" android:valueTo="1" android:duration="200"/>',
                "interpolator": '<linearInterpolator xmlns:android="http://schemas.android.com/apk/res/android"/>'}[t]
        write(f"{t}/{n}.xml", body + "\n")
    elif t == "menu":
        write(f"menu/{n}.xml", '<menu xmlns:android="http://schemas.android.com/apk/res/android"/>\n')
    elif t == "xml":
        write(f"xml/{n}.xml", "<placeholder/>\n")
    elif t == "raw":
        write(f"raw/{n}.bin", b"\n")
    elif t == "font":
        src = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"
        if os.path.exists(src):
            write(f"font/{n}.ttf", open(src, "rb").read())
    elif t == "transition":
        write(f"transition/{n}.xml", '<transitionSet xmlns:android="http://schemas.android.com/apk/res/android"/>\n')

for p, attrs in sorted(styleables.items()):
    inner = []
    for a in sorted(attrs):
        if a.startswith("android_"):
            inner.append(f'        <attr name="android:{a[8:]}"/>')
        elif ("attr", a) in defined or any(v.startswith(f'    <attr name="{a}"') for v in values):
            inner.append(f'        <attr name="{a}"/>')
        else:
            inner.append(f'        <attr name="{a}" format="reference|string|color|dimension|boolean|integer|float"/>')
            defined.add(("attr", a))
    values.append(f'    <declare-styleable name="{p}">\n' + "\n".join(inner) + ("\n" if inner else "") + "    </declare-styleable>")

if public:
    write("values/public.xml", '<?xml version="1.0" encoding="utf-8"?>\n<!-- ids that the R classes held in src/main/java fix (build/gen-res.py) -->\n<resources>\n'
          + "".join(f'    <item type="id" name="{n}"/>\n' for (t, n) in sorted(public) if t == "id" and n not in VALUE_IDS)
          + "".join(f'    <public type="{t}" name="{n}" id="0x{v:08x}"/>\n' for (t, n), v in sorted(public.items())) + "</resources>\n")

if values:
    write("values/placeholders.xml", '<?xml version="1.0" encoding="utf-8"?>\n<!-- placeholders for names nothing defines yet (build/gen-res.py) -->\n<resources>\n'
          + "\n".join(values) + "\n</resources>\n")
# layouts that kotlinx.android.synthetic imports name (build/synthetic.xsl turns them into properties)
syn = set()
excluded = set()
if os.path.exists(os.path.join(ROOT, "build/excluded-sources.txt")):
    excluded = {os.path.join(SRC_DIRS[0], l.strip()) for l in open(os.path.join(ROOT, "build/excluded-sources.txt")) if l.strip()}
for d in SRC_DIRS:
    for dp, _, fs in os.walk(d):
        for f in fs:
            if f.endswith(".kt") and os.path.join(dp, f) not in excluded:
                syn |= set(re.findall(r"import kotlinx\.android\.synthetic\.main\.(\w+)", open(os.path.join(dp, f), encoding="utf-8", errors="replace").read()))
with open(os.path.join(ROOT, "build/synthetic-layouts.txt"), "w") as f:
    f.write("# layouts whose kotlinx.android.synthetic properties are generated (none: an empty list would mean all)\n"
            + "".join(s + ".xml\n" for s in sorted(syn)))
# Lottie animations that the code names (a "x.json" in a file that uses Lottie, or a "motion_x.json" constant) or a layout
# names, and src/main/assets lacks: one grey solid, one second long, so that a screen that plays one finds a valid file
# (and hears of its end).
ASSETS = os.path.join(ROOT, "src/main/assets")
LOTTIE = ('{"v":"5.7.4","nm":"placeholder (build/gen-res.py)","fr":30,"ip":0,"op":30,"w":100,"h":100,"ddd":0,"assets":[],'
          '"layers":[{"ddd":0,"ind":1,"ty":1,"nm":"solid","sr":1,"ks":{"o":{"a":0,"k":100},"r":{"a":0,"k":0},'
          '"p":{"a":0,"k":[50,50,0]},"a":{"a":0,"k":[50,50,0]},"s":{"a":0,"k":[100,100,100]}},"ao":0,'
          '"sw":100,"sh":100,"sc":"#808080","ip":0,"op":30,"st":0,"bm":0}]}\n')
anims = set()
for d in SRC_DIRS:
    for dp, _, fs in os.walk(d):
        for f in fs:
            fp = os.path.join(dp, f)
            if not f.endswith((".kt", ".java")) or fp in excluded:
                continue
            src = open(fp, encoding="utf-8", errors="replace").read()
            names = re.findall(r'"([\w-]+\.json)"', src)
            if re.search(r"com\.airbnb\.lottie|LottieAnimationView|\bsetAnimation\s*\(", src):
                anims.update(names)
            else:
                anims.update(n for n in names if n.startswith(("motion_", "moiton")))
for dp, _, fs in os.walk(RES):  # the animations that layouts name (a placeholder's LottieAnimationView names one by its id)
    for f in fs:
        if f.endswith(".xml"):
            anims.update(re.findall(r'lottie_fileName="([\w-]+\.json)"', open(os.path.join(dp, f), encoding="utf-8", errors="replace").read()))
for n in sorted(anims):
    fp = os.path.join(ASSETS, n)
    if not os.path.exists(fp):
        os.makedirs(ASSETS, exist_ok=True)
        with open(fp, "w") as f:
            f.write(LOTTIE)
        written.append(os.path.relpath(fp, ROOT))
with open(LIST, "w") as f:
    f.write("\n".join(sorted(written)) + "\n")
print(f"{len(written)} placeholder files, {len(values)} values")
