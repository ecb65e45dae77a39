#!/usr/bin/env python3
"""Writes placeholder resources for every resource that the code (src/main/java, stubs/) or src/main/res names
and nothing defines yet: src/main/res/values/placeholders.xml, src/main/res/*/placeholder_*.xml files are not
used; instead each generated file is listed in build/placeholder-files.txt so that a later run can replace it.

Layouts come from the view-binding classes (*/databinding/*Binding.java: root type, ids and view types) and,
for data binding, from the *BindingImpl classes (root tag "layout/<name>_0", ids, "binding_N" tags, includes);
other layouts are an empty FrameLayout; a list row's root (item_x, x_item ...) is wrap_content high.
Drawables and mipmaps are one small solid PNG each, colours grey.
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
         "CommunityDimenIds": "dimen", "ArrayRes": "array"}
AREF = re.compile(r"(?<![\w$.@])(" + "|".join(ALIAS) + r")\.(?!class\b)([a-z_]\w*)")
FILE_TYPES = {"layout", "drawable", "mipmap", "anim", "raw", "xml", "font", "animator", "menu", "interpolator", "transition", "navigation"}

# ---- what exists
old = set()
if os.path.exists(LIST):
    old = {l.strip() for l in open(LIST) if l.strip()}
for p in old:  # drop the previous placeholders first (an XML file written over since is real: it stays)
    fp = os.path.join(ROOT, p)
    if os.path.exists(fp):
        if fp.endswith(".xml") and p != "src/main/res/values/placeholders.xml":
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

def tag(fq):
    if fq.startswith("android.widget.") or fq.startswith("android.view.") and fq.count(".") == 2:
        return fq.split(".")[-1]
    if fq == "android.webkit.WebView":
        return "WebView"
    return fq

def view_xml(vid, fq, vtag=None, kids=(), indent="    "):
    attrs = (f' android:id="@+id/{vid}"' if vid else "") + (f' android:tag="{vtag}"' if vtag else "")
    if fq.startswith("@"):
        return f'{indent}<include{attrs} layout="@layout/{fq[1:]}" android:layout_width="match_parent" android:layout_height="wrap_content"/>\n'
    if fq == "View":
        fq = "android.view.View"
    head = f'{indent}<{tag(fq)}{attrs} android:layout_width="wrap_content" android:layout_height="wrap_content"'
    if not kids:
        return head + "/>\n"
    return head + ">\n" + "".join(view_xml(*v, indent=indent + "    ") for v in kids) + f"{indent}</{tag(fq)}>\n"

NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'
for (t, n) in missing:
    if t != "layout":
        continue
    root, views, root_tag = bindings.get(n, ("android.widget.FrameLayout", [], None))
    if root in ("View", "android.view.View"):  # a plain View cannot hold children: the binding only says "some view"
        root = "android.widget.FrameLayout"
    rtag = tag(root if "." in root else "android.widget." + root)
    orient = ' android:orientation="vertical"' if rtag.endswith("LinearLayout") else ""
    # a list row (item_x, adapter_x, x_item...) is as high as its content, so that a list shows more than one row
    row = not n.startswith(("activity_", "fragment_")) and bool(re.match(r"(item|adapter|header|footer)_", n) or re.search(r"_items?(_|$)", n))
    height = "wrap_content" if row else "match_parent"
    extra = f' android:tag="{root_tag}"' if root_tag else ""
    body = "".join(view_xml(*v, indent="    ") for v in views)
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
with open(LIST, "w") as f:
    f.write("\n".join(sorted(written)) + "\n")
print(f"{len(written)} placeholder files, {len(values)} values")
