#!/usr/bin/env python3
"""Writes placeholder resources for every resource that the code (src/main/java, stubs/) or src/main/res names
and nothing defines yet: src/main/res/values/placeholders.xml, src/main/res/*/placeholder_*.xml files are not
used; instead each generated file is listed in build/placeholder-files.txt so that a later run can replace it.

Layouts come from the view-binding classes (*/databinding/*Binding.java: root type, ids and view types) and,
for data binding, from the *BindingImpl classes (root tag "layout/<name>_0", ids, "binding_N" tags, includes);
other layouts are an empty FrameLayout; a list row's root (item_x, x_item ...) is wrap_content high. Views that the
code looks up in a layout (findViewById & co. in the class that shows it and its base classes, view holders of a row,
fragment containers, navigation hosts) are added with the type the code implies; a ScrollView gets one child.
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
            "CompoundButton": "android.widget.CheckBox", "android.widget.CompoundButton": "android.widget.CheckBox"}
HELPER_TYPE = {"fvT": "android.widget.TextView", "fvE": "android.widget.EditText", "fvI": "android.widget.ImageView",
               "fvRv": "androidx.recyclerview.widget.RecyclerView", "fvV": "android.view.View"}
HOLDER_TYPE = {"setText": "android.widget.TextView", "setTextColor": "android.widget.TextView", "setTypeface": "android.widget.TextView",
               "linkify": "android.widget.TextView", "setImageResource": "android.widget.ImageView", "setImageBitmap": "android.widget.ImageView",
               "setImageDrawable": "android.widget.ImageView", "setChecked": "android.widget.CheckBox", "setProgress": "android.widget.ProgressBar",
               "setMax": "android.widget.ProgressBar", "setRating": "android.widget.RatingBar"}
HOLDER_CALLS = "|".join(list(HOLDER_TYPE) + ["setGone", "setVisible", "addOnClickListener", "addOnLongClickListener", "setOnClickListener",
                                             "setBackgroundRes", "setBackgroundColor", "setAlpha", "setEnabled", "setNestView"])
IDREF = r"(?:\bR\.id|\b(?:" + "|".join(k for k, v in ALIAS.items() if v == "id") + r"))\.(\w+)"  # R.id.x or an alias (ViewIds.x ...)
LAYREF = r"(?:\bR\.layout|\b(?:" + "|".join(k for k, v in ALIAS.items() if v == "layout") + r"))\.(\w+)"
LOOKUP = re.compile(r"(?:\b(\w+)\s*(?:\(\s*\))?\s*[.!?]*\.\s*)?\b(findViewById|requireViewById|fv|fvT|fvE|fvI|fvV|fvRv|findClickView|getView|getViewOrNull)"
                    r"\s*(?:<\s*([\w.]+)\s*>)?\s*\(\s*" + IDREF + r"\s*\)")
HOLDER = re.compile(r"\b(\w+)\s*[?!]*\.\s*(" + HOLDER_CALLS + r")\s*\(\s*" + IDREF + r"\s*[,)]")
ROW = re.compile(r"(?:Adapter\b[^;{]{0,150}?\(|\bsuper\s*\()\s*" + LAYREF + r"\s*[,)]")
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
                 re.search(r"\b([\w.]+)(?:<[^;=]*>)?\s+\w+\s*=\s*$", before)):
        if cand and cand.group(1) not in ("return", "new", "val", "var", "final"):
            return view_type(cand.group(1), imports, pkg)
    vm = re.search(r"(?:\bthis\s*\.\s*|\b)(\w+)\s*=\s*$", before)
    if vm:
        return "var:" + vm.group(1)  # the type its declaration names (here or in a base class): resolved below
    return None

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
    def put(q, vid, vt, pos=0, holder_call=False, in_bound_view=False):
        # a view holder's lookup (helper.getView, holder.setText, or getView inside holder.apply {...})
        holder = re.search(r"(?i)holder|helper", q) if q else holder_call
        if in_bound_view and not holder and (content or root_content):  # binding.someView.findViewById(R.id.x): x sits in someView
            c["nested"].append((q, vid, vt))
            return
        row = [l for (p, l) in rows if p < pos][-1:] if holder else []
        if row:  # a row's view holder: the layout of the adapter declared last before it
            c["other"].setdefault(row[0], []).append((vid, vt))
        elif holder and (content or root_content):  # a row whose layout the screen does not name here: not the screen's
            pass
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
    c["sheets"] = set(SHEET.findall(t))
    for vid in NAVHOST.findall(t):  # a navigation host: the fragment comes with the layout
        c["own"].append((vid, "fcv:androidx.navigation.fragment.NavHostFragment"))
    for vid in CONTAINER.findall(t):
        c["own"].append((vid, "android.widget.FrameLayout"))
    for m in FRAGMENT.finditer(t):
        ft = view_type(m.group(2), imports, pkg) if m.group(2) else None
        c["own"].append((m.group(1), "fragment:" + ft if ft else "android.widget.FrameLayout"))
    for m in FRAGMENT_CAST.finditer(t):
        ft = view_type(m.group(1), imports, pkg)
        if ft:
            c["own"].append((m.group(2), "fragment:" + ft))
    classes[fqn_] = c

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

def tag(fq):
    if fq.startswith("android.widget.") or fq.startswith("android.view.") and fq.count(".") == 2:
        return fq.split(".")[-1]
    if fq == "android.webkit.WebView":
        return "WebView"
    return fq

def holds_children(fq, depth=0):
    """Whether a view class is a ViewGroup (by its name, or by the class it extends, for the build's own views)."""
    if re.search(r"(Layout|ScrollView|ViewGroup|Group|CardView|ViewPager|Toolbar|Bar)$", fq):
        return True
    if fq not in src_of or depth > 8:
        return False
    t = open(src_of[fq], encoding="utf-8", errors="replace").read()
    name = fq.split(".")[-1]
    m = (re.search(r"\bclass\s+" + name + r"\b(?:\s*<[^{]*?>)?\s+extends\s+([\w.]+)", t)
         or re.search(r"\bclass\s+" + name + r"\b(?:\s*<[^{]*?>)?[^{:]*?(?:\((?:[^()]|\([^()]*\))*\))?\s*:\s*([\w.]+)", t))
    if not m:
        return False
    sup = m.group(1)
    if "." not in sup:
        im = re.search(r"^import\s+([\w.]+\." + sup + r");?\s*$", t, re.M)
        sup = im.group(1) if im else (fq.rsplit(".", 1)[0] + "." + sup if fq.rsplit(".", 1)[0] + "." + sup in src_of else sup)
    return holds_children(sup, depth + 1)

def one_child(fq, kids):
    """A ScrollView holds one child: more views go into a LinearLayout inside it."""
    if fq.endswith("ScrollView") and len(kids) > 1:
        return [(None, "android.widget.LinearLayout", None, list(kids))]
    return kids

def view_xml(vid, fq, vtag=None, kids=(), indent="    "):
    attrs = (f' android:id="@+id/{vid}"' if vid else "") + (f' android:tag="{vtag}"' if vtag else "")
    if fq.startswith("sheet:"):
        (i, c, g, k), = kids
        inner = view_xml(i, c, g, k, indent + "    ").replace(" android:layout_width=", ' app:layout_behavior="com.google.android.material.bottomsheet.BottomSheetBehavior" android:layout_width=', 1)
        return (f'{indent}<androidx.coordinatorlayout.widget.CoordinatorLayout xmlns:app="http://schemas.android.com/apk/res-auto" android:layout_width="match_parent" android:layout_height="match_parent">\n'
                + inner + f"{indent}</androidx.coordinatorlayout.widget.CoordinatorLayout>\n")
    if fq.startswith("fcv:"):
        return f'{indent}<androidx.fragment.app.FragmentContainerView{attrs} android:name="{fq[4:]}" android:layout_width="match_parent" android:layout_height="match_parent"/>\n'
    if fq.startswith("fragment:"):
        return f'{indent}<fragment{attrs} android:name="{fq[9:]}" android:layout_width="match_parent" android:layout_height="match_parent"/>\n'
    if fq.startswith("@"):
        return f'{indent}<include{attrs} layout="@layout/{fq[1:]}" android:layout_width="match_parent" android:layout_height="wrap_content"/>\n'
    if fq == "View":
        fq = "android.view.View"
    head = f'{indent}<{tag(fq)}{attrs} android:layout_width="wrap_content" android:layout_height="wrap_content"'
    if not kids:
        return head + "/>\n"
    kids = one_child(fq, kids)
    return head + ">\n" + "".join(view_xml(*v, indent=indent + "    ") for v in kids) + f"{indent}</{tag(fq)}>\n"

NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'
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

for (t, n) in missing:
    if t != "layout":
        continue
    root, views, root_tag = bindings.get(n, ("android.widget.FrameLayout", [], None))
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
    root_id = next((i for i, vt in sorted(found.items()) if i not in have and i and vt == root and n in bindings), None)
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
    rtag = tag(root if "." in root else "android.widget." + root)
    orient = ' android:orientation="vertical"' if rtag.endswith("LinearLayout") else ""
    # a list row (item_x, adapter_x, x_item...) is as high as its content, so that a list shows more than one row
    row = not n.startswith(("activity_", "fragment_")) and bool(re.match(r"(item|adapter|header|footer)_", n) or re.search(r"_items?(_|$)", n))
    height = "wrap_content" if row else "match_parent"
    extra = (f' android:id="@+id/{root_id}"' if root_id else "") + (f' android:tag="{root_tag}"' if root_tag else "")
    if root_id and not root_tag:
        defined.add(("id", root_id))
    body = "".join(view_xml(*v, indent="    ") for v in one_child(rtag, views))
    write(f"layout/{n}.xml", f'<?xml version="1.0" encoding="utf-8"?>\n<!-- placeholder (build/gen-res.py) -->\n'
          f'<{rtag} {NS}\n    android:layout_width="match_parent" android:layout_height="{height}"{orient}{extra}>\n{body}</{rtag}>\n')
    stack = list(views)
    while stack:
        i, c, _, kids = stack.pop()
        stack += kids
        if i and not root_tag:
            defined.add(("id", i))
        if c.startswith("@") and ("layout", c[1:]) not in defined and ("layout", c[1:]) not in refs:
            missing.append(("layout", c[1:]))

values = []
for (t, n) in missing:
    if ("id", n) in defined and t == "id":
        continue
    if t == "id":
        if ("id", n) in public:
            continue
        values.append(f'    <item type="id" name="{n}"/>')
    elif t == "string":
        values.append(f'    <string name="{n}">{n}</string>')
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
        values.append(f'    <array name="{n}"/>')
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
# Lottie animations that the code names (a "x.json" in a file that uses Lottie, or a "motion_x.json" constant) and
# src/main/assets lacks: one grey solid, one second long, so that a screen that plays one finds a valid file.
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
